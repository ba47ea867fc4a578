/*
 * Asks the server to issue a verification code, optionally for a given phone, and hands the "vc"
 * field of the reply to an OnTelVcodeListener. request posts the body via doPost. onResponse
 * parses the reply, and when parsing fails it routes through onFailure. The listener therefore
 * sees one failure path for both server errors and unreadable replies.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取手机验证码
 */

public class ChangePhoneTelVcodeBiz extends HttpBiz {

    private OnTelVcodeListener mListener;

    public ChangePhoneTelVcodeBiz(OnTelVcodeListener listener) {
        mListener = listener;
    }

    public void request(String oldphone) {
        try {
            JSONObject job = new JSONObject();
            // For a null or empty oldphone the body holds only "key", the token code from
            // DaoSharedPreferences.
            if (!TextUtils.isEmpty(oldphone))
                job.put("phone", oldphone);
            job.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            doPost("index.php?act=member_account&op=vcApply", job);
        } catch (JSONException e) {
            LogUtil.error(ChangePhoneTelVcodeBiz.class, e.getMessage());
        }
    }


    @Override
    public void onResponse(String content, int requestCode) {
        try {
            JSONObject job = new JSONObject(content);
            if (mListener != null) {
                // optString yields "" when the reply has no "vc" field, so a success callback can
                // carry an empty code.
                mListener.onTelVcodeSuccess(job.optString("vc"));
            }
        } catch (JSONException e) {
            LogUtil.error(ChangePhoneTelVcodeBiz.class, e.getMessage());
            // Example: a reply body of "abc" cannot be parsed, so the listener gets onTelVcodeFail
            // with the no_content_data text and code 500.
            onFailure(App.getInstance().getString(R.string.no_content_data), 500, requestCode);
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (mListener != null) {
            mListener.onTelVcodeFail(message, code);
        }
    }

    public interface OnTelVcodeListener {
        void onTelVcodeSuccess(String vc);

        void onTelVcodeFail(String msg, int code);
    }
}
