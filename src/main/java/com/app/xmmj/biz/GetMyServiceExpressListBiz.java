/*
 * Looks up express service points near a position. request() posts the token with longitude and
 * latitude to the express index route through doPost, not the doOInPost used by the Spread and
 * Nearby classes. onResponse parses the body into a list of Express for onShopListSuccess.
 * Failures reach onShopListFail with the raw text.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.Express;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyServiceExpressListBiz extends HttpBiz {

	public interface OnExpressListListener {
		public void onShopListFail(String desc, int code);

		public void onShopListSuccess(List<Express> Expresss);
	}

	private OnExpressListListener mListener;

	public GetMyServiceExpressListBiz(OnExpressListListener listener) {
		mListener = listener;
	}

	/**
	 * The coordinates are passed through as strings with no parsing or range check, so callers
	 * must supply them already formatted.
	 */
	public void request(String latitude,String longitude) {
		JSONObject reqParams = new JSONObject();
		try {
			reqParams.put("key",
					DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			reqParams.put("longitude", longitude);
			reqParams.put("latitude", latitude);
			doPost("index.php?act=express&op=index", reqParams);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			// The TypeToken preserves List<Express> so that parseList receives the element type.
			List<Express> express = parseList(response,
					new TypeToken<List<Express>>() {
					}.getType());
			mListener.onShopListSuccess(express);
		}
	}

	/**
	 * errorCode is passed on as the code; requestCode is not used.
	 */
	@Override
	public void onFailure(String response, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onShopListFail(response, errorCode);
		}
	}

}
