/*
 * Reads three of the member's settings and hands them to the listener as strings. request() posts
 * just the token, and onResponse pulls three named fields out of the reply object.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRongPersonSettingBiz extends HttpBiz {
	private OnGetSettingListener mListener;

	public GetRongPersonSettingBiz(OnGetSettingListener mListener) {
		this.mListener = mListener;
	}

	public void request() {
		JSONObject params = new JSONObject();
		try {
			params.put("key", getCurrentTokenCode());
		} catch (JSONException e) {
			LogUtil.error(GetRongPersonSettingBiz.class, e.getMessage());
		}
		// The post sits outside the try, so it is sent even if putting the key failed; that
		// failure is only logged.
		doOInPost("Index/memberSetInfo", params);
	}

	@Override
	public void onResponse(String response, int code) {
		try {
			JSONObject jSon = new JSONObject(response);
			if (mListener != null) {
				// nearby, meminfo_to_stranger and receive_msg_from_stranger map in that order onto
				// the listener's first, second and third parameters. A missing field falls back to
				// an empty string instead of throwing.
				mListener.onSetSuccess(jSon.optString("nearby"), jSon.optString("meminfo_to_stranger"),
						jSon.optString("receive_msg_from_stranger"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String error, int code, int requestCode) {
		if (mListener != null) {
			mListener.onSetFail(error, code);
		}
	}

	public interface OnGetSettingListener {
		public void onSetSuccess(String getrongnum, String rongmin, String rongmax);

		public void onSetFail(String error, int errorCode);
	}

}
