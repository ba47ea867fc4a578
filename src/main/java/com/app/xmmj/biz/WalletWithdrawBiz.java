/*
 * Submits a wallet withdrawal request and reports only pass or fail to the listener.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletWithdrawBiz extends HttpBiz {
    private OnWithDrawListener mListener;

    public interface OnWithDrawListener {
        void onSuccess();

        void onFail(String msg, int code);
    }

    public WalletWithdrawBiz(OnWithDrawListener listener) {
        this.mListener = listener;
    }

    /**
     * type is sent as payment_id and money as amount, both as text. pwd is the payment password.
     */
    public void request(String type, String money, String pwd) {
        try {
            JSONObject object = new JSONObject();
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            object.put("payment_id", type);
            object.put("amount", money);
            object.put("pay_password", pwd);
            doPost("index.php?act=member_wallet&op=withdraw", object);
        } catch (JSONException e) {
            LogUtil.error(WalletWithdrawBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }
}
