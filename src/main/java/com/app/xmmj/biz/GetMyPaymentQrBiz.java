/*
 * Fetches the user's payee QR data. request posts only a token to Member/Member/payeeQr via
 * doOInPost. onResponse parses the body into a MyPaymentQr for the listener, and HTTP failures are
 * forwarded unchanged.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.MyPaymentQr;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyPaymentQrBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String error, int code);

        void onSuccess(MyPaymentQr myPaymentQr);
    }

    public GetMyPaymentQrBiz(OnListener onListener) {
        this.mListener = onListener;
    }

    public void request() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            // Like the member detail request, this uses getCurrentTokenCode for the key rather
            // than getCurrentTokenInfo.
            object.put("key", sp.getCurrentTokenCode());
            doOInPost("Member/Member/payeeQr", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (this.mListener != null) {
            // Passed on as parse returns it, without a null check.
            MyPaymentQr myPaymentQr = parse(content, MyPaymentQr.class);
            this.mListener.onSuccess(myPaymentQr);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (this.mListener != null) {
            this.mListener.onFail(error, errorCode);
        }
    }
}
