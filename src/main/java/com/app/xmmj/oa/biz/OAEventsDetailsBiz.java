/*
 * Fetches the detail record for one id under either of two request codes and hands the parsed
 * OAEventsDetailsBean to an OnEventsListener. Both request methods build the same JSON body from
 * the stored token, the stored company id and the given id, and differ only in the code passed to
 * doOAPost. The onResponse and onFailure overrides relay the outcome, so one listener serves both
 * kinds of request.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAEventsDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAEventsDetailsBiz extends HttpBiz {
	private OnEventsListener listener;

	public OAEventsDetailsBiz(OnEventsListener listener) {
		this.listener = listener;
	}

	/**
	 * Each value is added only when TextUtils.isEmpty reports it non-null and non-empty, so a
	 * missing token, company id or id is left out of the body rather than sent as an empty value.
	 */
	public void request(String id) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (!TextUtils
					.isEmpty(DaoSharedPreferences.getInstance().getCurrentTokenInfo())) {
				jsonObject.put("key", DaoSharedPreferences.getInstance()
						.getCurrentTokenInfo());
			}
			if (!TextUtils
					.isEmpty(DaoSharedPreferences.getInstance().getCompanyId())) {
				jsonObject.put("company_id", DaoSharedPreferences.getInstance()
						.getCompanyId());
			}
			if (!TextUtils.isEmpty(id)) {
				jsonObject.put("id", id);
			}
			doOAPost("1112", jsonObject);
		} catch (JSONException e) {
		}
	}

	/**
	 * Builds exactly the body that request builds, but sends it under code 1253 instead of 1112.
	 */
	public void requestStudy(String id) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (!TextUtils
					.isEmpty(DaoSharedPreferences.getInstance().getCurrentTokenInfo())) {
				jsonObject.put("key", DaoSharedPreferences.getInstance()
						.getCurrentTokenInfo());
			}
			if (!TextUtils
					.isEmpty(DaoSharedPreferences.getInstance().getCompanyId())) {
				jsonObject.put("company_id", DaoSharedPreferences.getInstance()
						.getCompanyId());
			}
			if (!TextUtils.isEmpty(id)) {
				jsonObject.put("id", id);
			}
			doOAPost("1253", jsonObject);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String data, int code) {
		// With a null listener the reply is dropped without being parsed; the same parse into
		// OAEventsDetailsBean serves both request codes.
		if (listener != null) {
			listener.onEventsSuccess(parse(data, OAEventsDetailsBean.class));
		}
	}

	@Override
	public void onFailure(String msg, int errorCode, int code) {
		if (listener != null) {
			listener.onFailure(msg, errorCode);
		}
	}

	public interface OnEventsListener {
		void onFailure(String msg, int errCode);

		void onEventsSuccess(OAEventsDetailsBean bean);
	}
}
