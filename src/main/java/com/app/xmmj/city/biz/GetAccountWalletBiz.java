/*
 * Reads the member's wallet and returns it as a WalletBean. request posts only the stored token.
 * onResponse parses a non-null reply and passes the bean on, and onFailure forwards the message
 * and code.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.WalletBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAccountWalletBiz extends HttpBiz {

    private OnGetAccountWalletListener mListener;

    public interface OnGetAccountWalletListener {
        void onSuccess(WalletBean wallet);

        void onFail(String errorMessage, int statusCode);
    }

    public GetAccountWalletBiz(OnGetAccountWalletListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The key is the only field sent, so which wallet comes back depends entirely on the
            // stored token.
            doOInPost("Member/MemberWallet/index", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if ((null != mListener) && (null != response)) {
            // The parsed bean is passed on without a null check of its own.
            WalletBean wallet = parse(response, WalletBean.class);
            mListener.onSuccess(wallet);
        }
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(errorMessage, errorCode);
        }
    }
}
