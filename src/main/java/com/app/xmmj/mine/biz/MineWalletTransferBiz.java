/*
 * Submits a wallet transfer to another member, using the pay password, the amount and the
 * recipient's member id. A non-null response only signals success to the listener; no data is
 * passed along.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MineWalletTransferBiz extends HttpBiz{

    private OnTransferListener mListener;

    public MineWalletTransferBiz(OnTransferListener listener) {
        this.mListener = listener;
    }

    public void request(String payPassword, String transNum, String id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("pay_password", payPassword);
            // The amount is sent as the caller's string under "amount" and is not parsed or
            // range-checked here.
            params.put("amount", transNum);
            params.put("to_member_id", id);
            doOInPost("Member/MemberWallet/transfer",params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {

        // A null result string skips onSuccess, so in that case neither listener method runs;
        // otherwise the response content is not examined.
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

    public interface OnTransferListener {
        void onSuccess();

        void onFail(String error, int id);
    }
}
