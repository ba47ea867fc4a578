/*
 * Posts verification-code checks to two account endpoints and reports a bare pass or fail to an
 * OnCheckListener. setPayPw and modifyPhone both target Member/Account/vcCheck, while checkVc
 * targets Member/Account/vccode. All three send getCurrentTokenInfo as "key" and use doOInPost.
 * The callbacks carry no request code, so a caller that issues several of these on one instance
 * cannot tell which call a result belongs to.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证手机验证码
 */

public class CheckTelCodeBiz extends HttpBiz {

    private OnCheckListener mListener;

    public CheckTelCodeBiz(OnCheckListener listener) {
        mListener = listener;
    }

    /**
     * Only "key" is always sent. vc, newpaypwd and type are each dropped when null or empty, so
     * three empty arguments give a body that holds just the token.
     */
    public void setPayPw(String vc, String newPayPwd, String type) {
        JSONObject job = new JSONObject();
        try {
            job.put("key", getCurrentTokenInfo());
            if (!TextUtils.isEmpty(vc))
                job.put("vc", vc);
            if (!TextUtils.isEmpty(newPayPwd))
                job.put("newpaypwd", newPayPwd);
            if (!TextUtils.isEmpty(type))
                job.put("type", type);
            doOInPost("Member/Account/vcCheck", job);
        } catch (JSONException e) {
            LogUtil.error(CheckTelCodeBiz.class, e.getMessage());
        }
    }

    public void checkVc(String vc, String type) {
        JSONObject job = new JSONObject();
        try {
            job.put("key", getCurrentTokenInfo());
            // Nothing here is filtered. With Android's org.json, putting a null value removes the
            // key, so a null vc or type is simply absent from the body.
            job.put("vc", vc);
            job.put("type", type);
            doOInPost("Member/Account/vccode", job);
        } catch (JSONException e) {
            LogUtil.error(CheckTelCodeBiz.class, e.getMessage());
        }
    }

    /**
     * Uses the same endpoint as setPayPw and differs only by sending "phone" instead of
     * "newpaypwd" and "type".
     */
    public void modifyPhone(String vc, String phone) {
        JSONObject job = new JSONObject();
        try {
            job.put("key", getCurrentTokenInfo());
            job.put("vc", vc);
            job.put("phone", phone);
            doOInPost("Member/Account/vcCheck", job);
        } catch (JSONException e) {
            LogUtil.error(CheckTelCodeBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (mListener != null) {
            mListener.onCheckSuccess();
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (mListener != null) {
            mListener.onCheckFail(message, code);
        }
    }

    public interface OnCheckListener {
        void onCheckSuccess();

        void onCheckFail(String msg, int code);
    }
}
