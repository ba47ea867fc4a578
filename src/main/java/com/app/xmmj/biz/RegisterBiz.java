/*
 * Checks a registration verification code against the device UUID stored in shared preferences by
 * posting to the login vcRegCheck operation. It reads the UUID that QuickLoginVcodeBiz stores and
 * does not create one. The reply body is ignored, so the listener only hears of success or gets
 * the error message and code.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册验证码
 * 
 */
public class RegisterBiz extends HttpBiz {
    private OnRegisterListener mListener;

    public RegisterBiz(OnRegisterListener listener) {
        this.mListener = listener;
    }

    public void request(String vc) {
        try {
            JSONObject object = new JSONObject();
            // If no UUID has been stored yet, put with null drops huid from the body.
            object.put("huid", DaoSharedPreferences.getInstance().getCurrentUUID());
            object.put("vc", vc);
            doPost("index.php?act=login&op=vcRegCheck", object);
        } catch (JSONException e) {
            LogUtil.error(RegisterBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onRegisterSuccess();
        }

    }

    @Override
    public void onFailure(String e, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onRegisterFail(e, errorCode);
        }

    }

    public interface OnRegisterListener {
        void onRegisterSuccess();

        void onRegisterFail(String error, int errorCode);
    }
}
