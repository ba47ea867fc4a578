/*
 * Submits a new payment password for the signed-in member, identified by the stored token code,
 * and notifies an OnSetPwdListener without passing any data back.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPayPwdBiz extends HttpBiz {
    private OnSetPwdListener mListener;

    public SetPayPwdBiz(OnSetPwdListener listener) {
        this.mListener = listener;
    }

    /**
     * Only the new password and the token are sent; no old password field is included in this
     * body.
     */
    public void request(String new_pay_pwd) {
        try {

            JSONObject job = new JSONObject();
            job.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            job.put("new_pay_pwd", new_pay_pwd);

            doPost("index.php?act=member_account&op=update_pay_pwd", job);

        } catch (JSONException e) {
            // A build failure is logged and the post is skipped, so neither listener method runs.
            LogUtil.error(SetPayPwdBiz.class, e.getMessage());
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
