/*
 * Builds member-list requests for the OA backend and hands the replies to up to two listeners.
 * Each request method reads the token and company id from DaoSharedPreferences, adds them only
 * when non-empty, adds its own paging and filter fields to a JSONObject, and posts it with
 * doOAPost under a numeric request code. onResponse and onFailure never look at the request code.
 * A reply to any of the three codes is therefore handled the same way, and any listener that is
 * set sees every reply. A listener left null is skipped, so its side of the reply is dropped.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OASearchMemberListBiz extends HttpBiz {

	/**
	 * Gets each reply parsed into OAMemberListBean items; it is set only through
	 * setOnCallbackListener.
	 */
	private OnCallbackListener listener;

	/**
	 * Gets each reply as raw json; it is set only through setOnUpdataListener and may be set
	 * together with listener.
	 */
	private OnUpdataListener callback;

	public OASearchMemberListBiz() {
		super();
	}

	public void requestCompanyMember(String param, int page, String str) {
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
			// A fixed limit of 1000 asks for a large page for a keyword search. page is sent only
			// when it is positive, so 0 or a negative value leaves the page field out.
			object.put("limit", 1000);
			if (page > 0) {
				object.put("page", page);
			}
			// keyword is put without an empty check. With org.json, putting a null value removes
			// the key, so a null search string sends no keyword at all.
			object.put("keyword", str);

			doOAPost("1023", object);
		} catch (JSONException e) {
		}
	}

	/**
	 * Uses the same code 1023 as requestCompanyMember, but asks for 50 rows per page and filters
	 * by group_id instead of keyword. For example, page 2 with groupId "7" sends limit 50, page 2
	 * and group_id 7.
	 */
	public void updataCompanyMember(String param, int page, String groupId) {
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
			object.put("limit", 50);
			if (page > 0) {
				object.put("page", page);
			}

			if (!TextUtils.isEmpty(groupId)) {
				object.put("group_id", groupId);
			}

			doOAPost("1023", object);
		} catch (JSONException e) {
		}
	}

	/**
	 * Posts code 1024 for one department's members at 50 per page. page is a String here and is
	 * sent whenever it is non-empty, so "0" goes out, while the int versions above drop 0.
	 */
	public void requestDepartmentMember(String departmentId, String name,
			String page) {
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

			// 获取当前Token信息
			String keyStr = sp.getCurrentTokenCode();
			// The key here comes from getCurrentTokenCode, not from getCurrentTokenInfo as in the
			// company requests above.
			if (!TextUtils.isEmpty(keyStr)) {
				object.put("key", keyStr);
			}

			// 获取额当前公司ID
			String companyId = sp.getCompanyId();
			if (!TextUtils.isEmpty(companyId)) {
				object.put("company_id", companyId);
			}
			if (!TextUtils.isEmpty(departmentId)) {
				object.put("department_id", departmentId);
			}

			object.put("limit", 50);
			if (!TextUtils.isEmpty(page)) {
				object.put("page", page);
			}

			doOAPost("1024", object);
		} catch (JSONException e) {
		}
	}

	/**
	 * Posts code 1025 and adds name and department_id only when they are non-empty; company_id is
	 * read from preferences, as in the other methods.
	 */
	public void requestSearchDepartmentMember(String name, String departmentId,
			String companyId, String page) {
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

			// 获取当前Token信息
			String keyStr = sp.getCurrentTokenCode();
			if (!TextUtils.isEmpty(keyStr)) {
				object.put("key", keyStr);
			}

			// 获取额当前公司ID
			String company_id = sp.getCompanyId();
			if (!TextUtils.isEmpty(company_id)) {
				object.put("company_id", company_id);
			}
			if (!TextUtils.isEmpty(name)) {
				object.put("name", name);
			}
			if (!TextUtils.isEmpty(departmentId)) {
				object.put("department_id", departmentId);
			}

			object.put("limit", 50);
			if (!TextUtils.isEmpty(page)) {
				object.put("page", page);
			}

			doOAPost("1025", object);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String json, int requestCode) {

		// Every reply is parsed as a list of OAMemberListBean, whichever of the codes 1023, 1024
		// or 1025 produced it.
		if (listener != null) {
			Type type = new TypeToken<List<OAMemberListBean>>() {
			}.getType();
			List<OAMemberListBean> list = parseList(json, type);
			listener.onSuccess(list);
		}
		// The same json also goes out unparsed, so both listeners can fire for one reply.
		if (callback != null) {
			callback.onSuccess(json);
		}
	}

	/**
	 * A failure reaches both listeners when set, as onResponse does.
	 */
	@Override
	public void onFailure(String json, int errorCode, int requestCode) {
		if (listener != null) {
			listener.onFailure(json, errorCode);
		}
		if (callback != null) {
			callback.onFailure(json, errorCode);
		}
	}

	public void setOnCallbackListener(OnCallbackListener listener) {
		this.listener = listener;
	}

	public interface OnCallbackListener {
		public void onSuccess(List<OAMemberListBean> list);

		public void onFailure(String json, int errorCode);
	}

	public void setOnUpdataListener(OnUpdataListener callback) {
		this.callback = callback;
	}

	/**
	 * The raw-json counterpart of OnCallbackListener, for callers that parse the reply themselves.
	 */
	public interface OnUpdataListener {
		public void onSuccess(String json);

		public void onFailure(String json, int errorCode);
	}

}
