/*
 * Adds followed members under code 1065 and reports only success or failure. request puts the
 * stored token and company id and the follow_ids string, each only when non-empty, then posts.
 * onResponse ignores the reply body, and onFailure passes the json and error code to the
 * constructor's listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OATaskAddAttentionBiz extends HttpBiz {

	private OnCallbackListener listener;

	public OATaskAddAttentionBiz(OnCallbackListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * followIds is passed through as one string; nothing here splits or checks it.
	 */
	public void request(String followIds) {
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

			// An empty followIds still posts the request, carrying only key and company_id.
			if (!TextUtils.isEmpty(followIds)) {
				object.put("follow_ids", followIds);
			}

			doOAPost("1065", object);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String json, int requestCode) {
		if (listener != null) {
			// Any reply that reaches onResponse is reported as success with no data.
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
