/*
 * Posts a scanned member QR string with the stored token to the mystore_qr qr_status operation.
 * The reply content is ignored: OnGetAddrListListener.onSuccess gets no data, and onFail gets the
 * server message and error code. Apart from the operation name, the structure matches QRCheckBiz.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家扫描会员二维码
 */
public class QRStatusBiz extends HttpBiz {

    private OnGetAddrListListener mListener;

    public QRStatusBiz(OnGetAddrListListener listener) {
        this.mListener = listener;
    }

    public void request(String qr) {
        JSONObject object = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            object.put("key", key);
            object.put("qr", qr);
            doPost("index.php?act=mystore_qr&op=qr_status", object);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // Success is signalled without passing the response on, so nothing in the response
            // body reaches the caller.
            mListener.onSuccess();
        }

    }

    @Override
    public void onFailure(String e, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(e, errorCode);
        }
    }

    public interface OnGetAddrListListener {
        void onSuccess();

        void onFail(String msg, int errorCode);
    }
}
