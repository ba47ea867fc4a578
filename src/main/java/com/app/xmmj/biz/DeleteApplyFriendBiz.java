/*
 * Posts the current token code and an id to the Communication/Friends/delApplyFriend endpoint, and
 * reports the outcome to an OnDeleteListListener. On success the listener gets the raw result
 * string. On failure it gets the error text and code, and the request code is dropped.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteApplyFriendBiz extends HttpBiz {

    private OnDeleteListListener mListener;

    public DeleteApplyFriendBiz(OnDeleteListListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", getCurrentTokenCode());
            object.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(ApplyFriendListBiz.class, e.getMessage());
        }
        // The post sits outside the try, so it is sent even if building the body throws. In that
        // case the body carries only the fields added before the exception.
        doOInPost("Communication/Friends/delApplyFriend", object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onDeleteSuccess(result);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onDeleteFail(error, errorCode);
        }
    }

    public interface OnDeleteListListener {
        void onDeleteSuccess(String result);
        void onDeleteFail(String error, int errorNo);
    }
}
