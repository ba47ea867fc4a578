/*
 * Checks a proposed news name with the server, sending it with the current token, and reports the
 * integer "flag" from the reply to one listener. A failure passes on the message and the error
 * code.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查新闻名称的网络请求操作类
 * 
 */
public class CheckNewsNameBiz extends HttpBiz {

	private OnCheckNameListener mOnGetListener;

	public CheckNewsNameBiz(OnCheckNameListener onGetListener) {

		mOnGetListener = onGetListener;
	}

	/**
	 * 检查新闻名称
	 * 
	 */
	public void request(String newsName) {

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			jsonObj.put("news_name", newsName);

			doOInPost("News/MyNews/checkNewsName", jsonObj);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		JSONObject jsonObj;
		try {
			// If the reply is not a JSON object, the exception is printed and onCheckOk is not
			// called.
			jsonObj = new JSONObject(response);
			// The listener is used without a null check, so one must be set; a missing or
			// non-numeric "flag" reads as 0.
			mOnGetListener.onCheckOk(jsonObj.optInt("flag"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(String errorMsg, int errorCode, int requestCode) {

		if (mOnGetListener != null) {
			mOnGetListener.onCheckFail(errorMsg, errorCode);
		}
	}

	public interface OnCheckNameListener {
		public void onCheckOk(int flag);

		public void onCheckFail(String errorMsg, int status);
	}

}
