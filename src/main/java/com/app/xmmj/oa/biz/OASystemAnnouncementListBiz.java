/*
 * Loads pages of system announcements under code 1163 and delivers them as
 * OASystemAnnouncementListBean items. requestSystemAnno adds the stored token, the caller's
 * company id, a fixed limit and an optional page. onResponse parses each reply into the bean list
 * for the constructor's listener, and onFailure forwards the json and error code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OASystemAnnouncementListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: Biz - 任务 - 系统公告-列表
 *
 */

public class OASystemAnnouncementListBiz extends HttpBiz {
	private OnCallbackListener listener;

	public OASystemAnnouncementListBiz(OnCallbackListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * The company id comes from the caller, not from preferences. A null or empty companyId
	 * therefore sends no company_id at all, even when one is stored.
	 */
	public void requestSystemAnno(String param, String page, String companyId) {
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

			// 获取当前Token信息
			String keyStr = sp.getCurrentTokenInfo();
			if (!TextUtils.isEmpty(keyStr)) {
				object.put("key", keyStr);
			}

			// 获取额当前公司ID
			if (!TextUtils.isEmpty(companyId)) {
				object.put("company_id", companyId);
			}
			// Pages hold 50 rows. page is a String and goes out whenever it is non-empty, so "1"
			// asks for the first 50.
			object.put("limit", 50);
			if (!TextUtils.isEmpty(page)) {
				object.put("page", page);
			}
			doOAPost("1163", object);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String json, int requestCode) {

		// The type token is built only when a listener exists, so with no listener the reply is
		// not parsed.
		if (listener != null) {
			Type type = new TypeToken<List<OASystemAnnouncementListBean>>() {
			}.getType();
			List<OASystemAnnouncementListBean> list = parseList(json, type);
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
		public void onSuccess(List<OASystemAnnouncementListBean> list);

		public void onFailure(String json, int errorCode);
	}

}
