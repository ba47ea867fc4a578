/*
 * Asks the server to send an SMS verification code, either to the current phone for pay password
 * setup and change, or to a new phone number. Both request methods post to the same
 * Member/Account/vcApply path with the token and differ only in sending type or phone. The success
 * reply carries nothing used here, so onTelCodeSuccess takes no arguments.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付密码 设置密码 修改密码 获取验证码
 */
public class PayPwdTelCodeBiz extends HttpBiz {

    private OnTelCodeListener mListener;

    public PayPwdTelCodeBiz(OnTelCodeListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取验证码
     *
     * @param type 验证码类型
     */
    public void getPhoneVc(String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", getCurrentTokenInfo());
            object.put("type", type);
            doOInPost("Member/Account/vcApply", object);
        } catch (JSONException e) {
            LogUtil.error(PayPwdTelCodeBiz.class, e.getMessage());
        }
    }

    /**
     * 获取新手机验证码
     *
     * @param phone 新手机号
     */
    public void getNewPhoneVc(String phone) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", getCurrentTokenInfo());
            object.put("phone", phone);
            // Same endpoint as getPhoneVc, but the body carries phone and no type field.
            doOInPost("Member/Account/vcApply", object);
        } catch (JSONException e) {
            LogUtil.error(PayPwdTelCodeBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onTelCodeSuccess();
        }

    }

    @Override
    public void onFailure(String e, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onTelCodeFail(e, errorCode);
        }
    }

    public interface OnTelCodeListener {
        void onTelCodeSuccess();

        void onTelCodeFail(String msg, int errorCode);
    }

}
