package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加一张店铺卡的网络请求操作类
 * 
 */
public class AddCardBiz extends HttpBiz {

	private OnListener mListener;

	public AddCardBiz(OnListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * 添加一张店铺卡
	 * 
	 * @param cardName
	 *            卡名
	 */
	public void request(String cardName, String startTime, String endTime,
			String discount, String storeId) {
		// The body always carries the login token under "key". The other five values are put as
		// given; org.json drops a key whose value is null instead of sending it.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			jsonObj.put("card_name", cardName);
			jsonObj.put("starttime", startTime);
			jsonObj.put("endtime", endTime);
			jsonObj.put("discount", discount);
			jsonObj.put("store_id", storeId);
			// The reply arrives later in onResponse or onFailure, and both only forward to
			// mListener.
			doOInPost("Store/MyStoreCards/addCard", jsonObj);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		// The listener may be null, in which case the reply is dropped. The raw response text and
		// request code are passed on unparsed.
		if (mListener != null) {
			mListener.onSuccess(response, requestCode);
		}
	}

	@Override
	public void onFailure(String errorMsg, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(errorMsg, errorCode);
		}
	}

	public interface OnListener {
		public void onSuccess(String response, int status);

		public void onFail(String errorMsg, int status);
	}
}
