/*
 * Updates the account login password with a key and new password supplied by the caller and
 * reports the outcome to an OnSetPwdListener.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPwdBiz extends HttpBiz {
    private OnSetPwdListener mListener;

    public SetPwdBiz(OnSetPwdListener listener) {
        this.mListener = listener;
    }

    /**
     * Here the key is a parameter rather than the stored token, so the caller decides which key
     * authorises the change.
     */
    public void request(String key, String newpwd) {
        try {

            JSONObject job = new JSONObject();
            job.put("key", key);
            job.put("newpwd", newpwd);

            doPost("index.php?act=member_account&op=update_pwd", job);

        } catch (JSONException e) {
            // On a JSON build error only a log line is written and no request is made.
            LogUtil.error(SetPwdBiz.class, e.getMessage());
        }
    }




    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSetPwdSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetPwdFail(error, errorCode);
        }
    }


    public interface OnSetPwdListener {
        void onSetPwdSuccess();

        void onSetPwdFail(String error, int errorCode);
    }


}
