/*
 * Asks the server to remind the people tracking a supplier record, posting to the path
 * Api/Supplier/remindTracker through doOInPost. The body holds the stored token, the record id and
 * the message content. Replies go to OnListener unchanged, with success carrying the raw json and
 * failure carrying the json and error code.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 业务 - 提醒负责人员
 *
 */

public class OASupplierRemindTrackerBiz extends HttpBiz {
	/**
	 * Set once in the constructor; a null listener makes replies and failures go nowhere.
	 */
	private OnListener mListener;

	public OASupplierRemindTrackerBiz(OnListener listener) {
		mListener = listener;
	}

	public interface OnListener {
		void onSuccess(String json);

		void onFail(String json, int error);
	}

	/**
	 * 提醒跟踪人员
	 */
	public void request(String id, String content) {
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
			// 获取当前Token信息
			String keyStr = sp.getCurrentTokenInfo();

			// Unlike the other requests, these three values are put with no empty checks, and no
			// company_id is sent. Under org.json, a null value removes its key, so a null id sends
			// no business_id.
			object.put("key", keyStr);
			object.put("business_id", id);
			object.put("content", content);

			// Posted by path through doOInPost rather than by a numeric code through doOAPost.
			doOInPost("Api/Supplier/remindTracker", object);
		} catch (JSONException e) {
		}

	}

	/**
	 * The raw json is passed on unparsed, and the request code is ignored.
	 */
	@Override
	public void onResponse(String json, int requestCode) {
		if (mListener != null) {
			mListener.onSuccess(json);
		}
	}

	@Override
	public void onFailure(String json, int errorCode, int requestCode) {
		if (mListener != null) {
			// Failures arrive through onFail, not onFailure as in the other listeners.
			mListener.onFail(json, errorCode);
		}
	}

}
