/*
 * Fetches the wallet's cash transaction log from the member_wallet cash_full_log route. Only the
 * stored token is posted, so no paging parameter is sent. onResponse parses the body into a
 * CashDeal list for onSuccess, and failures hand the raw text and errorCode to onFail.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.CashDeal;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现金交易记录
 * 
 */
public class GetMyWalletCashDealBiz extends HttpBiz {

	public interface OnListener {
		public void onFail(String desc, int code);

		public void onSuccess(List<CashDeal> cashDealList);
	}

	private OnListener mListener;

	public GetMyWalletCashDealBiz(OnListener listener) {
		mListener = listener;
	}

	public void request() {
		JSONObject reqParams = new JSONObject();
		try {
			reqParams.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			doPost("index.php?act=member_wallet&op=cash_full_log", reqParams);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String jsonData, int requestCode) {
		if (mListener != null) {
			// The body string is parsed whole, and the TypeToken carries the CashDeal element type
			// to parseList.
			List<CashDeal> cashDealList = parseList(jsonData,
					new TypeToken<List<CashDeal>>() {
					}.getType());
			mListener.onSuccess(cashDealList);
		}
	}

	/**
	 * errorCode becomes the listener's code; requestCode is dropped.
	 */
	@Override
	public void onFailure(String response, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(response, errorCode);
		}
	}

}
