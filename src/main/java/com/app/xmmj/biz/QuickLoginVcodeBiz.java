/*
 * Requests an SMS verification code for quick login and returns the code found in the reply.
 * request makes sure a device UUID exists in shared preferences and sends it as huid with the
 * phone number. The later vcCheck and vcRegCheck requests read that same stored UUID.
 * getRegisterSmsCode and getFindPwdSmsCode are shorthands that call request.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码
 */
public class QuickLoginVcodeBiz extends HttpBiz {

    private OnQuickLogoinVCListener mListener;

    public QuickLoginVcodeBiz(OnQuickLogoinVCListener listener) {
        this.mListener = listener;
    }

    /**
     * 快速登录请求验证码
     * @param phone 手机号
     * @param type  0注册 1忘记密码（不随请求发送）
     */
    public void request(String phone, int type) {
        String uuid=DaoSharedPreferences.getInstance().getCurrentUUID();
        // The UUID is created and saved only on first use. After that every call reuses the stored
        // one, so huid stays fixed across requests.
        if (uuid==null) {
            uuid=UUID.randomUUID().toString();
            DaoSharedPreferences.getInstance().setCurrentUUID(uuid);
        }
        try {
            JSONObject object = new JSONObject();
            object.put("phone", phone);
            object.put("huid", DaoSharedPreferences.getInstance().getCurrentUUID());
            doPost("index.php?act=login&op=vcApply", object);
        } catch (JSONException e) {
            LogUtil.error(QuickLoginVcodeBiz.class, e.getMessage());
        }
    }

    public void getRegisterSmsCode(String phone) {
        request(phone, 0);
    }

    public void getFindPwdSmsCode(String phone) {
        request(phone, 1);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject object=new JSONObject(response);
            if (mListener != null) {
                // optString returns an empty string when vc is absent, so onTelVcodeSuccess can
                // receive "".
                mListener.onTelVcodeSuccess(object.optString("vc"));
            }
        } catch (JSONException e) {
            LogUtil.error(QuickLoginVcodeBiz.class, e.getMessage());
            // A reply that cannot be parsed is reported as a failure with code 500 and the
            // no_content_data message.
            onFailure(App.getInstance().getString(R.string.no_content_data), 500, requestCode);
        }

    }

    @Override
    public void onFailure(String e, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onTelVcodeFail(e, errorCode);
        }
    }

    public interface OnQuickLogoinVCListener {
        void onTelVcodeSuccess(String vc);

        void onTelVcodeFail(String msg, int errorCode);
    }

}
