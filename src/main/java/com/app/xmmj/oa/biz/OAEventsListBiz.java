/*
 * Requests paged lists in three variants and delivers an unread count plus a parsed list of
 * OAEventsListBean to an OnCallbackListener. requestEvents and requestStudy build identical bodies
 * with a fixed limit of 50, a status and type 1, sent under codes 1111 and 1251. request lets the
 * caller choose limit and company id and sends no status or type. All three share one onResponse,
 * which takes the count from whichever unread-count field the reply carries.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAEventsListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAEventsListBiz extends HttpBiz {
	private OnCallbackListener listener;

	public OAEventsListBiz(OnCallbackListener listener) {
		this.listener = listener;
	}

	/**
	 * company_id is read from DaoSharedPreferences, not from the companyId argument. page is sent
	 * only when it is positive, so 0 or a negative value leaves the key out of the body.
	 */
	public void requestEvents(String companyId, int page, String status) {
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
			jsonObject.put("limit", 50);
			if (page > 0) {
				jsonObject.put("page", page);
			}
			jsonObject.put("status", status);
			jsonObject.put("type", 1);
			doOAPost("1111", jsonObject);
		} catch (JSONException e) {
		}
	}

	/**
	 * The caller supplies company_id and limit as strings, and each is sent only when non-empty.
	 * No status or type is added, so this variant posts a smaller body than requestEvents under
	 * the same code 1111.
	 */
	public void request(String limit, int page, String companyId) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (!TextUtils
					.isEmpty(DaoSharedPreferences.getInstance().getCurrentTokenInfo())) {
				jsonObject.put("key", DaoSharedPreferences.getInstance()
						.getCurrentTokenInfo());
			}
			if (!TextUtils.isEmpty(companyId)) {
				jsonObject.put("company_id", companyId);
			}
			if (!TextUtils.isEmpty(limit)) {
				jsonObject.put("limit", limit);
			}
			if (page > 0) {
				jsonObject.put("page", page);
			}
			doOAPost("1111", jsonObject);
		} catch (JSONException e) {
		}
	}

	/**
	 * Same body as requestEvents, including limit 50 and type 1, posted under code 1251.
	 */
	public void requestStudy(String companyId, int page, String status) {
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
			jsonObject.put("limit", 50);
			if (page > 0) {
				jsonObject.put("page", page);
			}
			jsonObject.put("status", status);
			jsonObject.put("type", 1);
			doOAPost("1251", jsonObject);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String data, int code) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			// optString returns an empty string for a missing key. That lets the isEmpty test
			// below fall back to study_unread_count, so one handler serves both list kinds.
			String count = jsonObject.optString("event_unread_count");
			String jsonData = jsonObject.optString("data");
			// For example, a reply of {"study_unread_count":"3","data":[...]} has no
			// event_unread_count, so count ends up as "3".
			if (TextUtils.isEmpty(count)) {
				count = jsonObject.optString("study_unread_count");
			}
			if (listener != null) {
				// The anonymous TypeToken subclass keeps the generic List<OAEventsListBean> type
				// at runtime so parseList knows the element type.
				TypeToken<List<OAEventsListBean>> token = new TypeToken<List<OAEventsListBean>>() {
				};
				List<OAEventsListBean> beans = parseList(jsonData,
						token.getType());
				listener.onSuccess(count, beans);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String msg, int errorCode, int code) {
		if (listener != null) {
			listener.onFailure(msg, errorCode);
		}
	}

	public interface OnCallbackListener {
		void onFailure(String msg, int errCode);

		void onSuccess(String count, List<OAEventsListBean> data);
	}
}
