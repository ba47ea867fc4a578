/*
 * Queries sign-in records under code 1031 with up to five optional filters and delivers a list of
 * OASignQueryBean items. request starts from the stored token and company id and then adds each
 * filter that is non-empty. onResponse parses every reply into the bean list for the constructor's
 * listener, and onFailure passes the json and error code through.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OASignQueryBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OASignQueryBiz extends HttpBiz {

	private OnCallbackListener listener;

	public OASignQueryBiz(OnCallbackListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * Every filter is an optional string. For example, a call with only departmentId "12" and the
	 * rest null sends key, company_id and department_id 12, and nothing else.
	 */
	public void request(String start, String end, String memberId,
			String departmentId, String action) {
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

			if (!TextUtils.isEmpty(start)) {
				object.put("start_time", start);
			}

			if (!TextUtils.isEmpty(end)) {
				object.put("end_time", end);
			}

			// The single memberId argument goes out under the plural member_ids key, passed
			// through as given.
			if (!TextUtils.isEmpty(memberId)) {
				object.put("member_ids", memberId);
			}

			if (!TextUtils.isEmpty(departmentId)) {
				object.put("department_id", departmentId);
			}

			if (!TextUtils.isEmpty(action)) {
				object.put("action", action);
			}

			doOAPost("1031", object);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String json, int requestCode) {

		if (listener != null) {
			// The listener is checked before parsing, so a null listener skips the parse entirely.
			Type type = new TypeToken<List<OASignQueryBean>>() {
			}.getType();
			List<OASignQueryBean> list = parseList(json, type);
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
		public void onSuccess(List<OASignQueryBean> list);

		public void onFailure(String json, int errorCode);
	}

}
