/*
 * Shares or unshares a camera by posting the token and a sharedevice value to Nearby_share_update.
 * The same call serves both actions, chosen by the value passed. The reply is not parsed:
 * onSuccess receives the raw response string, and failures pass the raw text with errorCode to
 * onFail.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享摄像头或者取消分享
 */
public class GetNearShareDeviceUpdataBiz extends HttpBiz {
	/**
	 * 回调
	 */
	public interface OnListener {
		public void onFail(String desc, int code);
		public void onSuccess(String result);
	}
	private OnListener mListener;
	//构造函数
	public GetNearShareDeviceUpdataBiz(OnListener listener) {
		mListener = listener;
	}
	/**
	 * 分享或者取消分享
	 */
	public void request(String shareDevice){
		JSONObject reqParams = new JSONObject();
		try {
			reqParams.put("key",
					DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			// shareDevice is sent unchanged; this class does not check which values the server
			// accepts.
			reqParams.put("sharedevice", shareDevice);
			doOInPost("YSY/MemberLapp/Nearby_share_update", reqParams);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			// The raw body is forwarded as is, so any interpretation of it is left to the
			// listener.
			mListener.onSuccess(response);
		}
	}

	/**
	 * errorCode is forwarded as the code; requestCode is ignored.
	 */
	@Override
	public void onFailure(String response, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(response, errorCode);
		}
	}
}
