/*
 * Fetches the bookable time slots of one store and hands them to a listener as
 * List<OnlineBookSeatTime>. The request body holds only store_id, with no token.
 * onGetFavoriteSuccess receives the time-slot list and onGetFavoriteFail receives the error text
 * and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.OnlineBookSeatTime;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOnlineBookTimeBiz extends HttpBiz {
	private OnGetTimeListener mListener;

	public GetOnlineBookTimeBiz(OnGetTimeListener mListener) {
		this.mListener = mListener;
	}

	public void request(String shop_id) {
		JSONObject params = new JSONObject();
		try {
			// The shop_id argument is sent under the name store_id.
			params.put("store_id", shop_id);
			doPost("index.php?act=store&op=order_time", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int code) {
		if (mListener != null) {
			Type msgListType = new TypeToken<List<OnlineBookSeatTime>>() {
			}.getType();
			// The full response is parsed as the list of time slots.
			List<OnlineBookSeatTime> list = parseList(response, msgListType);
			mListener.onGetFavoriteSuccess(list);
		}
	}

	@Override
	public void onFailure(String error, int code, int requestCode) {
		if (mListener != null) {
			mListener.onGetFavoriteFail(error, code);
		}
	}

	public interface OnGetTimeListener {
		public void onGetFavoriteSuccess(List<OnlineBookSeatTime> list);

		public void onGetFavoriteFail(String error, int errorCode);
	}

}
