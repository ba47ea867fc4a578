/*
 * Sends a start and end time under code 1030 and reports only success or failure. request adds the
 * stored token and company id and then each time string when non-empty. The reply body is never
 * parsed: onResponse calls the argument-free onSuccess, and onFailure forwards the json and error
 * code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OASignInTimeSetBiz extends HttpBiz {

	private OnCallbackListener listener;

	public OASignInTimeSetBiz(OnCallbackListener listener) {
		super();
		this.listener = listener;
	}

	public void request(String start, String end) {
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

			// 获取当前Token信息
			String keyStr = sp.getCurrentTokenInfo();
			if (!TextUtils.isEmpty(keyStr)) {
				object.put("key", keyStr);
			}

			// 获取额当前公司ID
			String companyId = sp.getCompanyId();
			if (!TextUtils.isEmpty(companyId)) {
				object.put("company_id", companyId);
			}

			// Each bound is sent only when non-empty, so passing null for one sends just the
			// other, and with both empty only key and company_id go out.
			if (!TextUtils.isEmpty(start)) {
				object.put("start_time", start);
			}

			if (!TextUtils.isEmpty(end)) {
				object.put("end_time", end);
			}

			doOAPost("1030", object);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String json, int requestCode) {

		if (listener != null) {
			// Any reply that reaches onResponse counts as success; the json is ignored.
			listener.onSuccess();
		}
	}

	@Override
	public void onFailure(String json, int errorCode, int requestCode) {
		if (listener != null) {
			listener.onFailure(json, errorCode);
		}
	}

	public interface OnCallbackListener {
		public void onSuccess();

		public void onFailure(String json, int errorCode);
	}
}
