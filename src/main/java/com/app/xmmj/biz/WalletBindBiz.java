/*
 * Binds withdrawal accounts to the member after the server checks the payment password.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定提现账号
 */
public class WalletBindBiz extends HttpBiz {

    private OnBindListener mListener;

    public interface OnBindListener {
        void onBindSuccess();

        void onBindFail(String msg, int code);
    }

    public WalletBindBiz(OnBindListener listener) {
        this.mListener = listener;
    }

    /**
     * alipay and wxpay are both optional. The payment password is always sent.
     */
    public void request(String pwd, String alipay, String wxpay) {
        try {
            JSONObject object = new JSONObject();
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            object.put("pay_password", pwd);
            // TextUtils.isEmpty is true for both null and "", so an account that is not supplied
            // is left out of the payload instead of being sent as blank.
            if (!TextUtils.isEmpty(alipay))
                object.put("alipay", alipay);
            if (!TextUtils.isEmpty(wxpay))
                object.put("wxpay", wxpay);
            doPost("index.php?act=member_account&op=bind_payaccount", object);
        } catch (JSONException e) {
            LogUtil.error(WalletBindBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onBindSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onBindFail(msg, code);
        }
    }
}
