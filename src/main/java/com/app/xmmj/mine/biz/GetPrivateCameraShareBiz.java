/*
 * Changes the share state of one camera, identified by its serial, with the current token as
 * "key". The server's raw response string, or the error text and code, is passed to the callback
 * given at construction.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 共享摄像头
 */

public class GetPrivateCameraShareBiz extends HttpBiz {

    private Callback mCallback;

    public GetPrivateCameraShareBiz(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public void request(String deviceserial, String is_share) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("deviceserial", deviceserial);
            // is_share is sent exactly as the caller's string; it is not checked or converted
            // here.
            params.put("is_share", is_share);
            doOInPost("YSY/MemberLapp/Device_set_share", params);
        } catch (JSONException e) {
        }
    }

    public interface Callback {
        void onSuccess(String msg);

        void onFailure(String error, int id);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (null != mCallback) {
            mCallback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (null != mCallback) {
            mCallback.onFailure(error, errorCode);
        }
    }
}
