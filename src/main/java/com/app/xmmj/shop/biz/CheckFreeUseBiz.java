/*
 * Asks the server whether the free package has been used, sending only the current token. It then
 * reads one integer flag from the reply and gives it to the listener.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查免费套餐是否已使用的网络请求操作类
 * 
 */
public class CheckFreeUseBiz extends HttpBiz {

	private OnCreateListener mOnLoginListener;

	public CheckFreeUseBiz(OnCreateListener onLoginListener) {
		mOnLoginListener = onLoginListener;
	}

	/**
	 * 检查免费套餐是否已使用
	 */
	public void request() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());

			doOInPost("Api/Combo/checkFreeUse", jsonObj);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String tag, int requestCode) {
		// Reply text that is not a JSON object throws here; the stack trace is printed and no
		// callback runs.
		try {
			JSONObject jsonObj = new JSONObject(tag);

			if (mOnLoginListener != null) {
				// optInt returns 0 when "free_is_use" is missing or not numeric, so a missing
				// field looks the same as a flag of 0.
				int freeIsUse = jsonObj.optInt("free_is_use");
				mOnLoginListener.onCreateOk(freeIsUse);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String errorMsg, int errorCode, int requestCode) {
		if (mOnLoginListener != null) {
			mOnLoginListener.onCreateFail(errorMsg, errorCode);
		}
	}

	public interface OnCreateListener {
		public void onCreateOk(int freeIsUse);

		public void onCreateFail(String errorMsg, int status);
	}

}
