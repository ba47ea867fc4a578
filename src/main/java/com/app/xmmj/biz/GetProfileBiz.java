/*
 * Loads the profile of the member with the given id and delivers it to the listener as a
 * ProfileInfo, or reports the error and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.ProfileInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProfileBiz extends HttpBiz {
	private OnGetProfileListener mListener;

	public GetProfileBiz(OnGetProfileListener mListener) {
		this.mListener = mListener;
	}

	public void request(String member_id) {
		JSONObject params = new JSONObject();
		try {
			params.put("member_id", member_id);
			// The token comes from the inherited getCurrentTokenCode, not from
			// DaoSharedPreferences as in the other requests here.
			params.put("key", getCurrentTokenCode());
			doPost("index.php?act=member&op=profile", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int code) {
		if (mListener != null) {
			ProfileInfo profileInfo = parse(response, ProfileInfo.class);
			mListener.onSuccess(profileInfo);
		}
	}

	@Override
	public void onFailure(String error, int code, int requestCode) {
		if (mListener != null) {
			mListener.onFail(error, code);
		}
	}

	public interface OnGetProfileListener {
		public void onSuccess(ProfileInfo info);

		public void onFail(String error, int errorCode);
	}

}
