/*
 * Removes the current user's like from a moment. It posts the moment id with the cached token and
 * tells the listener of success, or gives it the failure message and code.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelLikeMomentBiz extends HttpBiz {
    public interface OnCancelLikeListener {
        void onCancelSuccess();

        void onCancelFail(String msg, int code);
    }

    private OnCancelLikeListener mListener;

    public CancelLikeMomentBiz(OnCancelLikeListener listener) {
        this.mListener = listener;
    }

    public void request(String momentId) {
        JSONObject json = new JSONObject();
        try {
            // A null or empty id is left out, so the body then carries only the key.
            if (!TextUtils.isEmpty(momentId))
                json.put("mid", momentId);
            json.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(CancelLikeMomentBiz.class, e.getMessage());
        }
        // Posted after the try, so it is sent even if a put failed.
        doOInPost("Communication/Moments/removeLikes", json);
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null) {
            // The reply content is not passed on.
            mListener.onCancelSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onCancelFail(msg, code);
        }
    }
}
