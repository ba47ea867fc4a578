/*
 * Starts a VoIP call. The caller supplies the token and the callee, the request is posted, and the
 * reply is parsed into a CallPhoneBean for the listener.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.CallPhoneBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CallPhoneBiz extends HttpBiz{
    public interface OnCallListener {
        void onCallSuccess(CallPhoneBean bean);

        void onCallFail(String msg, int code);
    }

    private OnCallListener mListener;

    public CallPhoneBiz(OnCallListener listener) {
        this.mListener = listener;
    }

    /**
     * The token comes in as a parameter rather than from preferences or the BaseBiz cache.
     */
    public void request(String token, String callee) {
        JSONObject json = new JSONObject();
        try {
            json.put("callee", callee);
            json.put("key", token);
            doOInPost("Communication/Voip/index", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null)
            mListener.onCallSuccess(parse(json, CallPhoneBean.class));
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null)
            mListener.onCallFail(msg, code);
    }

}
