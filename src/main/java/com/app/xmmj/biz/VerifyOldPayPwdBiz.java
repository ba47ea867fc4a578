/*
 * Asks the server to confirm the user's current payment password and reports only pass or fail.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyOldPayPwdBiz extends HttpBiz {

    private OnVerifyListener mListener;

    public interface OnVerifyListener {
        void onVerifySuccess();

        void onVerifyFail(String msg, int code);
    }

    public VerifyOldPayPwdBiz(OnVerifyListener listener) {
        mListener = listener;
    }

    /**
     * Sends the current token with the password under pay_password. A JSON error is logged, and
     * then neither a request nor a callback follows.
     */
    public void request(String pwd) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", getCurrentTokenInfo());
            object.put("pay_password", pwd);
            doOInPost("Member/Account/vcOldpay", object);
        } catch (JSONException e) {
            LogUtil.error(VerifyOldPayPwdBiz.class, e.getMessage());
        }

    }

    /**
     * Success depends only on HttpBiz calling onResponse; the response body is ignored.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onVerifySuccess();
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onVerifyFail(msg, code);
        }
    }
}
