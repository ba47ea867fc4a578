/*
 * Reads the user's wallet summary. request() posts the stored token to the member_wallet index
 * route, and onResponse maps the whole body onto a single Cash object for onSuccess. Transport
 * failures reach onFail as the raw text with errorCode. With a null listener nothing is reported.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.Cash;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取钱包
 * 
 */
public class GetMyWalletCashBiz extends HttpBiz {

	public interface OnListener {
		/**
		 * 获取钱包信息失败
		 * 
		 * @param desc
		 * @param code
		 */
		public void onFail(String desc, int code);

		/**
		 * 获取钱包信息
		 * 
		 * @param cash
		 */
		public void onSuccess(Cash cash);
	}

	private OnListener mListener;

	public GetMyWalletCashBiz(OnListener listener) {
		mListener = listener;
	}

	public void request() {
		JSONObject reqParams = new JSONObject();
		try {
			reqParams.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			doPost("index.php?act=member_wallet&op=index", reqParams);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			// Unlike the list-returning classes, the body is parsed as one object, so the listener
			// gets a Cash rather than a collection.
			Cash cash = parse(response, Cash.class);
			mListener.onSuccess(cash);
		}
	}

	/**
	 * errorCode becomes the listener's code; requestCode is not forwarded.
	 */
	@Override
	public void onFailure(String response, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(response, errorCode);
		}
	}

}
