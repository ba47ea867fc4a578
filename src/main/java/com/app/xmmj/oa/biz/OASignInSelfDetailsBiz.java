/*
 * Fetches one OASignInSelfDetailsBean under code 1037 for the stored token and company. request
 * sends no caller data, only the two stored values, each left out when empty. The reply is parsed
 * into a single bean for the constructor's listener, and failures reach it with the raw json and
 * error code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OASignInSelfDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OASignInSelfDetailsBiz extends HttpBiz {

	private OnCallbackListener listener;

	public OASignInSelfDetailsBiz(OnCallbackListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * The body is the same as for code 1035; only the request code differs.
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

			doOAPost("1037", object);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String json, int requestCode) {

		if (listener != null) {
			// The reply is treated as one object, not a list, and is parsed by class.
			OASignInSelfDetailsBean bean = parse(json,
					OASignInSelfDetailsBean.class);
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
		public void onSuccess(OASignInSelfDetailsBean bean);

		public void onFailure(String json, int errorCode);
	}
}
