/*
 * Requests the count totals for a company and passes the "store_manage_total" value of the reply
 * to the listener as a string. The request method posts the token and the company id. The
 * onResponse override reads that one field, and onFailure forwards the error when a listener is
 * set.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShopManagerRedCountBiz extends HttpBiz {
	private OnListener mListener;

	public interface OnListener {
		void onSuccess(String storeRedCountStr);

		void onFail(String error, int code);
	}

	public GetShopManagerRedCountBiz(OnListener listener) {
		this.mListener = listener;
	}

	public void request(String companyId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			jsonObject.put("company_id", companyId);
			doOInPost("/Store/MyStore/storeRedTotal", jsonObject);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onFailure(String result, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(result, errorCode);
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		// This default value is replaced before any callback, so the listener never receives it
		// unchanged.
		String store_manage_total = "";
		if (mListener != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				store_manage_total = jsonObject
						.optString("store_manage_total");
				mListener.onSuccess(store_manage_total);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
