/*
 * Fetches the sign-in data tied to the stored token as one OASignInSelfBean. request posts code
 * 1035 with only the token and company id, each left out when empty. onResponse maps the whole
 * reply onto a single bean rather than a list, and onFailure forwards the raw json and error code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OASignInSelfBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OASignInSelfBiz extends HttpBiz {

	private OnCallbackListener listener;

	public OASignInSelfBiz(OnCallbackListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * Takes no arguments, so everything the body holds comes from preferences.
	 */
	public void request() {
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

			doOAPost("1035", object);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String json, int requestCode) {

		if (listener != null) {
			// parse maps the reply by class, and the listener receives whatever parse returns.
			OASignInSelfBean bean = parse(json, OASignInSelfBean.class);
			listener.onSuccess(bean);
		}
	}

	@Override
	public void onFailure(String json, int errorCode, int requestCode) {
		if (listener != null) {
			listener.onFailure(json, errorCode);
		}
	}

	public interface OnCallbackListener {
		public void onSuccess(OASignInSelfBean bean);

		public void onFailure(String json, int errorCode);
	}
}
