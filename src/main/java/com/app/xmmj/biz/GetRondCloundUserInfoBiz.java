/*
 * Fetches a member's user info by member id and delivers it to the listener as a RongCloundUser,
 * or forwards the error text and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.RongCloundUser;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRondCloundUserInfoBiz extends HttpBiz {
	private OnGetListener mListener;

	public GetRondCloundUserInfoBiz(OnGetListener mListener) {
		this.mListener = mListener;
	}

	public void request(String memberId) {
		JSONObject p = new JSONObject();
		try {
			// memberId is sent as member_id alongside the current token.
			p.put("member_id", memberId);
			p.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			doOInPost("Communication/Index/userInfo", p);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int code) {
		if (mListener != null) {
			// The entire response is parsed directly; there is no wrapping field.
			RongCloundUser user = parse(response, RongCloundUser.class);
			mListener.onGetOk(user);
		}
	}

	@Override
	public void onFailure(String error, int code, int requestCode) {
		if (mListener != null) {
			mListener.onGetFail(error, code);
		}
	}

	public interface OnGetListener {
		public void onGetOk(RongCloundUser action);

		public void onGetFail(String error, int errorCode);
	}

}
