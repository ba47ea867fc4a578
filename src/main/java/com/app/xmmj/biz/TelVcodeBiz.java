/*
 * Requests an SMS verification code for a phone number, tagging each request with a per-install
 * UUID kept in DaoSharedPreferences, and hands the vc field of the reply to an OnTelVcodeListener.
 * A reply that is not JSON is routed into onFailure, so the listener hears about it through
 * onTelVcodeFail.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TelVcodeBiz extends HttpBiz {

    private OnTelVcodeListener mListener;

    public TelVcodeBiz(OnTelVcodeListener listener) {

        this.mListener = listener;
    }

    public void request(String phone, int type) {
        // A UUID is created only when none is stored yet; later requests reuse the stored value as
        // huid.
        if (DaoSharedPreferences.getInstance().getCurrentUUID() == null) {

            DaoSharedPreferences.getInstance().setCurrentUUID(UUID
                    .randomUUID().toString());

        }

        try {

            JSONObject job = new JSONObject();
            job.put("phone", phone);
            job.put("huid",DaoSharedPreferences.getInstance().getCurrentUUID());

            doPost("index.php?act=login&op=vcRegApply", job);
        } catch (JSONException e) {
            LogUtil.error(TelVcodeBiz.class, e.getMessage());
        }
    }

    /**
     * 注册时候获取验证码
     *
     * @param phone
     */
    public void getRegisterSmsCode(String phone) {
        request(phone, 0);
    }

    /**
     * 找回密码时候获取验证码
     *
     * @param phone
     */
    public void getFindPwdSmsCode(String phone) {
        request(phone, 1);
    }


    @Override
    public void onResponse(String response, int requestCode) {

        try {


            JSONObject json = new JSONObject(response);
            if (mListener != null) {
                // optString does not throw when vc is missing, so a reply without it still reaches
                // onTelVcodeSuccess.
                mListener.onTelVcodeSuccess(json.optString("vc"));
            }
        } catch (JSONException e) {
            LogUtil.error(TelVcodeBiz.class, e.getMessage());
            // Unparsable replies become error code 500 with the no_content_data message.
            onFailure(App.getInstance().getString(R.string.no_content_data),500,requestCode);
        }

    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onTelVcodeFail(error, errorCode);
        }
    }

    public interface OnTelVcodeListener {
        void onTelVcodeSuccess(String vcode);

        void onTelVcodeFail(String error, int errorCode);
    }
}
