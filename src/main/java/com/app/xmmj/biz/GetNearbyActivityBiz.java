/*
 * Fetches nearby activities for a position from City/Nearby/near_activity, posting the token with
 * latitude and longitude. onResponse maps the whole body onto one NearbyActivityBean for
 * onSuccess. Transport failures go to onFail. If the listener passed at construction is null,
 * responses are dropped.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.NearbyActivityBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNearbyActivityBiz extends HttpBiz {
	/**
	 * 回调接口
	 */
	public interface onGetNearbyActivityListener {
		/**
		 * 失败
		 */
		void onFail(String desc, int code);

		/**
		 * 成功
		 */
		void onSuccess(NearbyActivityBean nearbyActivityBean);
	}

	private onGetNearbyActivityListener mListener;

	public GetNearbyActivityBiz(onGetNearbyActivityListener listener) {
		mListener = listener;
	}

	/**
	 * The coordinates are strings passed through unchanged. No paging or filter fields are sent.
	 */
	public void nearbyActivity(String latitude, String longitude) {
		JSONObject reqParams = new JSONObject();
		try {
			reqParams.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			reqParams.put("latitude", latitude);
			reqParams.put("longitude", longitude);
			doOInPost("City/Nearby/near_activity", reqParams);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			// A single bean is parsed from the whole body rather than from a list.
			NearbyActivityBean nearbyActivityBean = parse(response, NearbyActivityBean.class);
			mListener.onSuccess(nearbyActivityBean);
		}
	}

	/**
	 * errorCode becomes the listener's code.
	 */
	@Override
	public void onFailure(String response, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(response, errorCode);
		}
	}

}
