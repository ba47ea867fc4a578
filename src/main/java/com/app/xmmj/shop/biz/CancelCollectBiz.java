/*
 * Removes one saved favourite by posting its type and ID with the current token to the
 * delete-collect endpoint, and passes the raw reply to one listener.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消收藏的网络请求操作类
 * 
 */
public class CancelCollectBiz extends HttpBiz {

	private OnListener mListener;

	public CancelCollectBiz(OnListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * 取消收藏
	 * 
	 * @param type
	 *            收藏类型
	 * @param collectId
	 *            取消收藏ID
	 */
	public void request(String type, String collectId) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			// Both values are put as given; with org.json, putting a null value removes the key,
			// so a null argument leaves that key out of the body.
			jsonObj.put("type", type);
			jsonObj.put("collect_id", collectId);
			doOInPost("Member/Member/delcollect", jsonObj);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		// The raw reply text and request code go to the caller unparsed.
		if (mListener != null) {
			mListener.onSuccess(response, requestCode);
		}
	}

	@Override
	public void onFailure(String errorMsg, int errorCode, int requestCode) {
		if (mListener != null) {
			// The request code is dropped here, so only the message and the error code are passed
			// on.
			mListener.onFail(errorMsg, errorCode);
		}
	}

	public interface OnListener {
		public void onSuccess(String response, int status);

		public void onFail(String errorMsg, int status);
	}
}
