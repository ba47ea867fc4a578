/*
 * Sends a new password for one device serial and tells an OnSetEntryListener whether the call
 * succeeded; the reply body is not read.
 */
package com.app.xmmj.biz;

import org.json.JSONException;
import org.json.JSONObject;

public class SetCameraEntryPasswordBiz extends HttpBiz {

    private OnSetEntryListener mListener;

    public SetCameraEntryPasswordBiz(OnSetEntryListener listener) {
        this.mListener = listener;
    }

    public void request(String new_password, String deviceserial) {
        JSONObject job = new JSONObject();
        try {
            job.put("key", getCurrentTokenInfo());
            job.put("deviceserial", deviceserial);
            job.put("password", new_password);
            // The post sits inside the try, so a JSONException while building the body skips the
            // request and no listener method is called.
            doOInPost("YSY/MemberLapp/Device_set_password", job);
        } catch (JSONException e) {
        }

    }


    /**
     * Any reply that reaches onResponse counts as success.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSetSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(error, errorCode);
        }
    }


    public interface OnSetEntryListener {
        void onSetSuccess();

        void onSetFail(String error, int errorCode);
    }

}
