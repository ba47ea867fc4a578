/*
 * Asks the server to send a fast-login SMS code. The mobile goes out as member_name and the device
 * id as huid, posted to Home/Member/vcApply without any token. The raw reply and its request code
 * reach onSuccess unparsed, and failures reach onFail.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFastLoginSmsCodeBiz extends HttpBiz {


    public interface OnListener {
        public void onSuccess(String response, int requestCode);

        public void onFail(String msg, int code);
    }

    private OnListener mListener;

    public GetFastLoginSmsCodeBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String mobile, String imei) {
        JSONObject object = new JSONObject();
        try {
            object.put("member_name", mobile);
            object.put("huid", imei);
            // A JSONException is swallowed, so the post is skipped and no callback fires.
            doOInPost("Home/Member/vcApply", object);
        } catch (JSONException e) {
            //如果异常 直接落掉
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // There is no empty check here, so even an empty reply reaches onSuccess and the caller
        // must read the raw body.
        if (mListener != null) {
            mListener.onSuccess(response, requestCode);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(message, errorCode);
    }
}
