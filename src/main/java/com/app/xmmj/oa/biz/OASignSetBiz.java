/*
 * Saves sign-in notice settings under code 1033 and reports only success or failure. request adds
 * the stored token and company id and then maps its four strings onto notice_start, notice_end,
 * shake and ring. Each of these is added only when non-empty. onResponse ignores the reply body
 * and calls the argument-free onSuccess, and onFailure forwards the json and error code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OASignSetBiz extends HttpBiz {

	private OnCallbackListener listener;

	public OASignSetBiz(OnCallbackListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * Parameters map in order: startString to notice_start, endString to notice_end, and
	 * shakeString and ringString to fields of the same name.
	 */
	public void request(String startString, String endString,
			String shakeString, String ringString) {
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

			if (!TextUtils.isEmpty(startString)) {
				object.put("notice_start", startString);
			}

			if (!TextUtils.isEmpty(endString)) {
				object.put("notice_end", endString);
			}

			// shake and ring travel as text, so a caller sends whatever string it holds, and an
			// empty string leaves that field out of the body.
			if (!TextUtils.isEmpty(shakeString)) {
				object.put("shake", shakeString);
			}

			if (!TextUtils.isEmpty(ringString)) {
				object.put("ring", ringString);
			}

			doOAPost("1033", object);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String json, int requestCode) {

		if (listener != null) {
			// The reply is not parsed; reaching onResponse is the whole success signal.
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
