/*
 * Requests the sign-in list for the stored company, optionally limited to one date, and delivers
 * it to the listener given at construction. request builds the body from the stored token and
 * company id and posts it as code 1034. onResponse parses the reply into OASignInListBean items,
 * and onFailure passes the raw json and error code through.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OASignInListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OASignInListBiz extends HttpBiz {

	private OnCallbackListener listener;

	/**
	 * The listener is fixed here with no setter, and when it is null every reply and failure is
	 * dropped.
	 */
	public OASignInListBiz(OnCallbackListener listener) {
		super();
		this.listener = listener;
	}

	public void request(String str) {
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

			// A null or empty date leaves the date field out, so the body then carries at most key
			// and company_id.
			if (!TextUtils.isEmpty(str)) {
				object.put("date", str);
			}

			doOAPost("1034", object);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String json, int requestCode) {

		if (listener != null) {
			Type type = new TypeToken<List<OASignInListBean>>() {
			}.getType();
			List<OASignInListBean> list = parseList(json, type);
			listener.onSuccess(list);
		}
	}

	@Override
	public void onFailure(String json, int errorCode, int requestCode) {
		if (listener != null) {
			listener.onFailure(json, errorCode);
		}
	}

	public interface OnCallbackListener {
		public void onSuccess(List<OASignInListBean> list);

		public void onFailure(String json, int errorCode);
	}
}
