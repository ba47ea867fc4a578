/*
 * Sets the follow status of one device, identified by its serial, for the current token. The
 * server's raw response string, or the error text and code, is passed to the callback.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注设备
 */

public class SendFollowDeviceBiz extends HttpBiz {

    private Callback mCallback;

    public SendFollowDeviceBiz(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public void request(String deviceserial, String status) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("deviceserial", deviceserial);
            // status is forwarded as the caller's string with no check of its allowed values.
            params.put("status", status);
            doOInPost("YSY/MemberLapp/Device_follow", params);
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
