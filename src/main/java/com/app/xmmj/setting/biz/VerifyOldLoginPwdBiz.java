/*
 * Asks the server to confirm the user's current login password by posting it with the token under
 * "key" to Member/Account/vcOldlogin, then reports success or failure to the listener.
 */
package com.app.xmmj.setting.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyOldLoginPwdBiz extends HttpBiz {

    private OnVerifyListener mListener;

    public VerifyOldLoginPwdBiz(OnVerifyListener listener) {
        this.mListener = listener;
    }

    public void request(String oldPwd) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", getCurrentTokenInfo());
            // The password has no emptiness check, so an empty password is still sent.
            jo.put("password", oldPwd);
            doOInPost("Member/Account/vcOldlogin", jo);
        } catch (JSONException e) {
            LogUtil.error(VerifyOldLoginPwdBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != this.mListener) {
            this.mListener.onVerifySuccess();
        }
    }

    @Override
    public void onFailure(String err, int errorCode, int requestCode) {
        if (null != this.mListener) {
            this.mListener.onVerifyFail(err, errorCode);
        }
    }

    public interface OnVerifyListener {
        void onVerifySuccess();

        void onVerifyFail(String err, int state);
    }

}
