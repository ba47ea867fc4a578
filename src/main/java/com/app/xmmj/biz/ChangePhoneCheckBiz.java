/*
 * Submits a verification code, with an optional new phone number, to the member_account vcCheck
 * endpoint and reports pass or fail to an OnCheckListener. request builds the body and posts it
 * with doPost. The reply content is never read; only which override runs decides the outcome.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号验证手机验证码
 */

public class ChangePhoneCheckBiz extends HttpBiz {
    private OnCheckListener mListener;

    public ChangePhoneCheckBiz(OnCheckListener listener) {
        mListener = listener;
    }

    public void request(String vc, String newPhone) {
        try {
            JSONObject job = new JSONObject();
            job.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            job.put("vc", vc);
            // TextUtils.isEmpty is true for both null and "", so in either case "phone" is left
            // out and only "key" and "vc" are sent.
            if (!TextUtils.isEmpty(newPhone)) {
                job.put("phone", newPhone);
            }
            doPost("index.php?act=member_account&op=vcCheck", job);
        } catch (JSONException e) {
            LogUtil.error(ChangePhoneCheckBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        // Success carries no data and the content string is not parsed, so any reply that reaches
        // this override counts as a passed check.
        if (mListener != null) {
            mListener.onQuickLoginSuccess();
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (mListener != null) {
            mListener.onQuickLoginFail(message, code);
        }
    }

    public interface OnCheckListener {
        void onQuickLoginSuccess();

        void onQuickLoginFail(String msg, int code);
    }
}
