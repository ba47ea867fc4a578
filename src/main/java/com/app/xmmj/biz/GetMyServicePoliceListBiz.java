/*
 * Looks up police service points near a position. The token, longitude and latitude go to the
 * police index route through doPost. The reply is parsed into a Police list for onShopListSuccess,
 * and failures reach onShopListFail with the raw response and errorCode.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.Police;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyServicePoliceListBiz extends HttpBiz {

	public interface OnPoliceListListener {
		public void onShopListFail(String desc, int code);
		public void onShopListSuccess(List<Police> policeList);
	}

	private OnPoliceListListener mListener;

	public GetMyServicePoliceListBiz(OnPoliceListListener listener) {
		mListener = listener;
	}

	/**
	 * latitude and longitude are forwarded as the given strings; nothing here checks that they are
	 * numeric or within range.
	 */
	public void request(String latitude,String longitude) {
		JSONObject reqParams = new JSONObject();
		try {
			reqParams.put("key",
					DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			reqParams.put("longitude", longitude);
			reqParams.put("latitude", latitude);
			doPost("index.php?act=police&op=index", reqParams);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			// An anonymous TypeToken subclass preserves List<Police> so that parseList receives
			// Police as the element type.
			List<Police> policeList = parseList(response,
					new TypeToken<List<Police>>() {
					}.getType());
			mListener.onShopListSuccess(policeList);
		}
	}

	/**
	 * errorCode is passed on as the code; requestCode is ignored.
	 */
	@Override
	public void onFailure(String response, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onShopListFail(response, errorCode);
		}
	}

}
