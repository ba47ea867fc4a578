/*
 * Submits a wallet withdrawal, using the pay password, the amount and an account number. A
 * non-null response signals success to the listener with no payload, and failures pass through as
 * error text and code.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MineWalletWithdrawlBiz extends  HttpBiz{

    private OnWithdrawalListener mListener;

    public MineWalletWithdrawlBiz(OnWithdrawalListener listener) {
        this.mListener = listener;
    }

    public void request(String payPassword, String withdrawlNum, String accountNum) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("pay_password", payPassword);
            params.put("amount", withdrawlNum);
            // The account number is sent under the key "alipay"; the server expects that exact key
            // name.
            params.put("alipay", accountNum);
            doOInPost("Member/MemberWallet/withdraw",params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {

        // If the result is null and a listener is set, neither onSuccess nor onFail is called; the
        // response body is not inspected.
        if (mListener != null && result != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }

    public interface OnWithdrawalListener {
        void onSuccess();

        void onFail(String error, int id);
    }
}
