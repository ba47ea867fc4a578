/*
 * Follows a member by posting the session key and follow_member_id. The listener learns only
 * success or failure, and the response body is ignored.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFansBiz extends HttpBiz {
	private OnAcceptListener mListener;

	public AddFansBiz(OnAcceptListener mListener) {
		this.mListener = mListener;
	}

	public void request(String followMemberId) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", getCurrentTokenCode());
			// Put without an emptiness check. A null followMemberId leaves the key out, because
			// JSONObject.put with null removes the name.
			jsonObject.put("follow_member_id", followMemberId);
		} catch (JSONException e) {
			LogUtil.error(AddFansBiz.class, e.getMessage());
		}

		// Posted even if building the JSON failed, after the error is logged.
		doOInPost("/Member/Member/addFans", jsonObject);

	}

	@Override
	public void onResponse(String result, int requestCode) {
		if (null != mListener) {
			mListener.onAcceptSuccess();
		}
	}

	@Override
	public void onFailure(String msg, int code, int requestCode) {
		if (null != mListener) {
			mListener.onAcceptFail(msg, code);
		}
	}

	public interface OnAcceptListener {
		public void onAcceptSuccess();

		public void onAcceptFail(String msg, int code);
	}
}
