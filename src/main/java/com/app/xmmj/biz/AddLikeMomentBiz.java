/*
 * Likes a moment by posting the session key and an optional mid. HttpBiz's success or failure is
 * forwarded to the listener, and the success callback carries no data.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddLikeMomentBiz extends HttpBiz {

    private OnLikeListener mListener;

	public AddLikeMomentBiz(OnLikeListener listener) {
		mListener = listener;
	}

	public void request(String momentId) {
		
        JSONObject jsonObject = new JSONObject();
        try {

			// mid is left out when momentId is null or empty, so the body then holds only the key.
			if (!TextUtils.isEmpty(momentId)) {
				jsonObject.put("mid", momentId);
			}
            jsonObject.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            // The error is only logged. The post below still runs with whatever fields were
            // already added.
            LogUtil.error(AddLikeMomentBiz.class, e.getMessage());
        }

        doOInPost("Communication/Moments/addLikes", jsonObject);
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

	public interface OnLikeListener {
		public void onAddSuccess();
		public void onAddFail(String msg, int code);
	}

}
