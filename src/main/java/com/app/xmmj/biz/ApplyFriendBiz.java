/*
 * Sends a friend request. request builds a body from the target id, an optional message, a
 * moment-visibility flag, the token and the apply type, then posts it. The listener learns only
 * success, or the failure message and code.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyFriendBiz extends HttpBiz {
    public interface OnApplyListener {
        void onAddSuccess();

        void onAddFail(String msg, int code);
    }

    private OnApplyListener mListener;

    public ApplyFriendBiz(OnApplyListener listener) {
        this.mListener = listener;
    }

    public void request(String friendId, String message, int momentOpen, int applyType) {
        JSONObject json = new JSONObject();
        try {
            // A null or empty id or message is left out, not sent as an empty string.
            if (!TextUtils.isEmpty(friendId))
                json.put("friend_id", friendId);
            if (!TextUtils.isEmpty(message))
                json.put("msg", message);
            // momentOpen and applyType are ints and are always sent, even when 0.
            json.put("moment_my_open", momentOpen);
            json.put("key", getCurrentTokenCode());
            json.put("apply_type", applyType);
        } catch (JSONException e) {
            LogUtil.error(ApplyFriendBiz.class, e.getMessage());
        }
        // Posted even if a put failed, since it follows the try.
        doOInPost("Communication/Friends/applyFriend", json);
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null) {
            // The response body is not passed on.
            mListener.onAddSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(msg, code);
        }
    }


}
