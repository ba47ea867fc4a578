/*
 * Posts a reply to a moment with the session key, the moment id, the message and the target
 * member. HttpBiz's result is forwarded to the listener as plain success, or as failure with a
 * message and code.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMomentReplyBiz extends HttpBiz {

	private OnAddListener mListener;

	public AddMomentReplyBiz(OnAddListener listener) {
		mListener = listener;
	}

	public void request(String momentId, String msg, String toMemberId) {

		JSONObject jsonObject = new JSONObject();
		try {

			// mid and msg are each left out when null or empty, so either can be absent from the
			// body independently.
			if (!TextUtils.isEmpty(momentId)) {
				jsonObject.put("mid", momentId);
			}
			if (!TextUtils.isEmpty(msg)) {
				jsonObject.put("msg", msg);
			}
			// to_member_id has no emptiness check. A null value leaves the key out, because
			// JSONObject.put with null removes the name.
			jsonObject.put("to_member_id", toMemberId);
			jsonObject.put("key", getCurrentTokenCode());
		} catch (JSONException e) {
			// A JSON error is only logged, and the request is still posted with the fields built
			// so far.
			LogUtil.error(AddMomentReplyBiz.class, e.getMessage());
		}

		doOInPost("Communication/Moments/addMomentsReply", jsonObject);
	}

	@Override
	public void onResponse(String result, int requestCode) {
		if (null != mListener) {
			mListener.onAddSuccess();
		}
	}

	@Override
	public void onFailure(String msg, int code, int requestCode) {
		if (null != mListener) {
			mListener.onAddFail(msg, code);
		}
	}

	public interface OnAddListener {
		public void onAddSuccess();

		public void onAddFail(String msg, int code);
	}
}
