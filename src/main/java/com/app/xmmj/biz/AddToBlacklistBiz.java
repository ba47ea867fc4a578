/*
 * Blacklists another member. request posts the cached token and the target member id, and the raw
 * response or the failure goes to the listener.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddToBlacklistBiz extends HttpBiz{
    public interface OnListener {
        void onSuccess(String msg, int requestCode);

        void onFail(String msg, int requestCode);
    }

    private OnListener mListener;

    public AddToBlacklistBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String targetKey) {
        JSONObject json = new JSONObject();
        try {
            // getCurrentTokenCode comes from BaseBiz, which caches the preference token on this
            // instance after its first non-empty read.
            json.put("key", getCurrentTokenCode());
            json.put("member_id", targetKey);

        } catch (JSONException e) {
            LogUtil.error(AddToBlacklistBiz.class, e.getMessage());
        }
        // This follows the try, so the post is sent even if a put threw and the body is
        // incomplete.
        doOInPost("Communication/Friends/blacklistAdd", json);
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null)
            mListener.onSuccess(json, requestCode);
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        // The listener's second argument receives the failure code here.
        if (mListener != null)
            mListener.onFail(msg, code);
    }

}
