/*
 * Posts a device lock setting, the is_lock value for one device serial, and reports the outcome to
 * an OnSendListener that receives no data on success.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SetCameraEntryBiz extends HttpBiz {
    private OnSendListener mListener;

    public SetCameraEntryBiz(OnSendListener listener) {
        this.mListener = listener;
    }

    public void request(String is_lock, String deviceserial) {
        JSONObject job = new JSONObject();
        try {
            job.put("key", getCurrentTokenInfo());
            job.put("deviceserial", deviceserial);
            job.put("is_lock", is_lock);
            doOInPost("YSY/MemberLapp/Device_set_lock", job);
            // The loading indicator is switched on only after the post is issued, and both
            // callbacks switch it off before notifying the listener.
            isShowLoading(true);
        } catch (JSONException e) {
            // If building the body throws, nothing is posted, no loading indicator is shown and
            // the listener is not called.
            LogUtil.error(VerifyOldPayPwdBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onSendSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onSendFail(error, errorCode);
        }
    }

    public interface OnSendListener {
        void onSendSuccess();

        void onSendFail(String error, int errorCode);
    }
}
