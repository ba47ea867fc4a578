/*
 * Sends a device's sort position to "YSY/MemberLapp/Device_set_sort" and reports the outcome to an
 * OnCodeNumListener. request builds the JSON body and posts it. The base class's onResponse or
 * onFailure callback then forwards the result to the listener, which may be null.
 */
package com.app.xmmj.activity;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.biz.SendCameraAttentionBiz;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCameraCodeNumBiz extends HttpBiz {
    private OnCodeNumListener mListener;

    public SendCameraCodeNumBiz(OnCodeNumListener listener) {
        this.mListener = listener;
    }

    public void request(String code, int num) {
        JSONObject json = new JSONObject();
        try {
            // An empty code leaves out "deviceserial", but "sort" and "key" are still sent.
            if (!TextUtils.isEmpty(code)) {
                json.put("deviceserial", code);
            }
           json.put("sort", num);
            json.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(SendCameraAttentionBiz.class, e.getMessage());
        }
        doOInPost("YSY/MemberLapp/Device_set_sort", json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The response body is not read, so any response counts as success.
        if (mListener != null) {
            mListener.onCodeNumSuccess();
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            // Passes errorCode as the second argument; the request code is dropped.
            mListener.onCodeNumFail(result, errorCode);
        }
    }

    public interface OnCodeNumListener {
        void onCodeNumSuccess();

        void onCodeNumFail(String msg, int code);
    }

}
