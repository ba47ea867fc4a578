/*
 * Posts a reply about a device to "YSY/MemberLapp/DeviceReply", addressed to the member given in
 * to_member_id. Success carries no data, and failures forward the error text and code.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCameraReplyBiz extends HttpBiz {
    private OnReplyListener mListener;

    public SendCameraReplyBiz(OnReplyListener listener){
        mListener = listener;
    }

    public interface OnReplyListener{
        void onReplySuccess();
        void onReplyFail(String error, int code);
    }

    public void request(String deviceSerial, String msg , String to_member_id) {
        JSONObject json = new JSONObject();
        try {
            // The serial and the message are each added only when non-empty, while "to_member_id"
            // and "key" are always put.
            if (!TextUtils.isEmpty(deviceSerial)) {
                json.put("deviceserial",deviceSerial);
            }
            if (!TextUtils.isEmpty(msg)) {
                json.put("msg",msg);
            }
            json.put("to_member_id", to_member_id);
            json.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(SendCameraReplyBiz.class,e.getMessage());
        }
        // Outside the try, so a request is sent even after a logged JSONException, with whichever
        // keys were set before it.
        doOInPost("YSY/MemberLapp/DeviceReply",json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener!=null){
            mListener.onReplySuccess();
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener!=null){
            mListener.onReplyFail(error,code);
        }
    }
}
