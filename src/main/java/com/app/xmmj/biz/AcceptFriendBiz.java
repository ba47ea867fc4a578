/*
 * Posts an accept-friend request carrying the session key and an optional id, then relays the
 * outcome to the listener. HttpBiz performs the POST and calls back onResponse or onFailure. The
 * success callback carries no data, so the response body is ignored.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AcceptFriendBiz extends HttpBiz{
	
	private OnAcceptListener mListener;
	
	public AcceptFriendBiz(OnAcceptListener listener) {
		mListener = listener;
	}

	public void request(String memberId) {
		
        JSONObject jsonObject = new JSONObject();
        try {

            // The id key is left out entirely when memberId is null or empty, so the server then
            // receives only the key.
            if (!TextUtils.isEmpty(memberId)) {
                jsonObject.put("id", memberId);
			}

            jsonObject.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(AcceptFriendBiz.class, e.getMessage());
        }

        doOInPost("Communication/Friends/acceptFriend", jsonObject);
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
	
	public interface OnAcceptListener{
		public void onAcceptSuccess();
		public void onAcceptFail(String msg, int code);
	}
}
