/*
 * Sends a follow-state request for a camera device to "YSY/MemberLapp/Device_set_like". It carries
 * the device serial under "deviceserial", a type string, and the token, and the reply body is
 * ignored on success.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

//摄像头设置关注

public class SendCameraAttentionBiz extends HttpBiz {
    private OnAttentionListener mListener;

    public SendCameraAttentionBiz(OnAttentionListener listener){
        mListener = listener;
    }

    public interface OnAttentionListener{
        void onAttentionSuccess();
        void onAttentionFail(String error, int code);
    }

    public void request(String deviceSerial, String type) {
        JSONObject json = new JSONObject();
        try {
            // An empty serial omits "deviceserial", while "type" is sent without a check.
            if (!TextUtils.isEmpty(deviceSerial)) {
                json.put("deviceserial",deviceSerial);
            }
            json.put("type", type);
            json.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(SendCameraAttentionBiz.class,e.getMessage());
        }
        // The post runs after the try, so it goes out even when a put failed and only a log entry
        // was written.
        doOInPost("YSY/MemberLapp/Device_set_like",json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener!=null){
            mListener.onAttentionSuccess();
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener!=null){
            mListener.onAttentionFail(error,code);
        }
    }
}
