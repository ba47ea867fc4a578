/*
 * Removes followed members under code 1066, mirroring the add request in its body and callbacks.
 * request sends the stored token, the company id and member_ids, each only when non-empty.
 * onResponse signals success without reading the reply, and onFailure forwards the json and error
 * code to the constructor's listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OATaskAttentionDeleteBiz extends HttpBiz {

	private OnCallbackListener listener;

	public OATaskAttentionDeleteBiz(OnCallbackListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * memberId goes out under the plural key member_ids, unchanged.
	 */
	public void request(String memberId) {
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

			// A null or empty memberId still posts, with the body limited to key and company_id.
			if (!TextUtils.isEmpty(memberId)) {
				object.put("member_ids", memberId);
			}

			doOAPost("1066", object);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String json, int requestCode) {
		if (listener != null) {
			// The reply json is discarded; only the fact of a response is passed on.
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
