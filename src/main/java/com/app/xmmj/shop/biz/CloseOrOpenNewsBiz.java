/*
 * Sets a news item's status by posting its ID and the given status string with the current token.
 * Any reply counts as success, and the listener receives no data from it.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开启或关闭新闻的网络请求操作类
 * 
 */
public class CloseOrOpenNewsBiz extends HttpBiz {

	private OnCreateListener mOnLoginListener;

	public CloseOrOpenNewsBiz(OnCreateListener onLoginListener) {
		mOnLoginListener = onLoginListener;
	}

	/**
	 * 更新新闻状态
	 * 
	 */
	public void updateNewsStatus(String newsId, String status) {

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());

			jsonObj.put("news_id", newsId);

			// status is sent as the string it was given, not converted to a number.
			jsonObj.put("status", status);
			doOInPost("News/MyNews/updateNewsStatus", jsonObj);
		} catch (JSONException e) {

		}

	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mOnLoginListener != null) {
			// The reply body and the request code are ignored; reaching onResponse is the only
			// sign of success.
			mOnLoginListener.onCreateOk();
		}
	}

	@Override
	public void onFailure(String errorMsg, int errorCode, int requestCode) {
		if (mOnLoginListener != null) {
			mOnLoginListener.onCreateFail(errorMsg, errorCode);
		}
	}

	public interface OnCreateListener {
		public void onCreateOk();

		public void onCreateFail(String errorMsg, int status);
	}

}
