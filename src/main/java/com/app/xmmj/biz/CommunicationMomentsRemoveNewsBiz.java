/*
 * Deletes one moments reply-log entry by id and reports a bare success or failure to an
 * OnRequstListener. request posts the id with the token info through doOInPost.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除朋友圈消息
 */
public class CommunicationMomentsRemoveNewsBiz extends HttpBiz {
    private OnRequstListener mListener;

    public CommunicationMomentsRemoveNewsBiz(OnRequstListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject job = new JSONObject();
        try {
            job.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The id is sent as a string exactly as given, and a null id drops the key.
            job.put("id", id);
            doOInPost("Communication/Moments/removeMomentsReplyLogList", job);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        // The reply body is ignored, so any success response counts as a completed removal.
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, code);
        }
    }

    public interface OnRequstListener {
        void onSuccess();

        void onFail(String msg, int code);
    }
}
