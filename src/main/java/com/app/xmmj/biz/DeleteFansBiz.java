/*
 * Posts the current token code and a member id to the /Member/Member/deleteFans endpoint, and
 * notifies an OnAcceptListener. The member id is sent under the follow_member_id field.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteFansBiz extends HttpBiz {

    private OnAcceptListener mListener;

    public DeleteFansBiz(OnAcceptListener listener) {
        mListener = listener;
    }

    public void request(String memberId) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", getCurrentTokenCode());
            object.put("follow_member_id", memberId);
        } catch (JSONException e) {
            LogUtil.error(DeleteFansBiz.class, e.getMessage());
        }
        doOInPost("/Member/Member/deleteFans", object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The response body is discarded. The listener learns only that the call succeeded, since
        // onAcceptSuccess takes no arguments.
        if (mListener != null) {
            mListener.onAcceptSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(error, errorCode);
        }
    }

    public interface OnAcceptListener {
        void onAcceptSuccess();
        void onAcceptFail(String error, int errorNo);
    }
}
