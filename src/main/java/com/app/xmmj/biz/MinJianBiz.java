/*
 * Posts the current token to a URL the caller supplies and passes the raw response or failure text
 * to a listener. The endpoint comes entirely from the caller through doUrlPost, not from a fixed
 * path.
 */
package com.app.xmmj.biz;

import org.json.JSONException;
import org.json.JSONObject;

public class MinJianBiz extends HttpBiz{

    public interface OnListListener {
        void onSuccess(String  result);
        void onFail(String result);
    }

    /**
     * This field is public, so callers can replace or clear it after construction. Both callbacks
     * skip a null listener.
     */
    public OnListListener mListener;

    public MinJianBiz(OnListListener listener) {
        this.mListener = listener;
    }

    public void request(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            String token = getCurrentTokenCode();
            jsonObject.put("key",token);
        } catch (JSONException e) {
        }
        // This call sits outside the try, so the post is sent even when adding the key failed.
        doUrlPost(url, jsonObject);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            // The error code and request code are dropped here, and only the text reaches the
            // listener.
            mListener.onFail(result);
        }
    }
}
