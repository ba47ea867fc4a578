/*
 * Fetches one OASignInSetDetailsBean under code 1036 for the stored token and company. request has
 * no parameters and posts only the two stored values, each left out when empty. onResponse parses
 * the whole reply into one bean for the constructor's listener, and onFailure forwards the json
 * and error code unchanged.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OASignInSetDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OASignInSetDetailsBiz extends HttpBiz {

	private OnCallbackListener listener;

	public OASignInSetDetailsBiz(OnCallbackListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * The body matches codes 1035 and 1037; the request code alone selects what the server
	 * returns.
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

			doOAPost("1036", object);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String json, int requestCode) {

		if (listener != null) {
			// Mapped by class into one bean; nothing here checks the bean before handing it on.
			OASignInSetDetailsBean bean = parse(json,
					OASignInSetDetailsBean.class);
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
		public void onSuccess(OASignInSetDetailsBean bean);

		public void onFailure(String json, int errorCode);
	}
}
