/*
 * Lets a merchant send a scanned member QR string to the mystore_qr qr_check operation for
 * checking. The body holds the stored token and the raw qr text. The reply body is not read, so
 * the listener only learns of success, or gets the message and error code on failure.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家扫描会员二维码校验
 */
public class QRCheckBiz extends HttpBiz {

    private OnCheckListener mListener;

    public QRCheckBiz(OnCheckListener listener) {
        this.mListener = listener;
    }

    public void request(String qr) {
        JSONObject object = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            object.put("key", key);
            // The scanned text is sent exactly as given, with no trimming or format check.
            object.put("qr", qr);
            doPost("index.php?act=mystore_qr&op=qr_check", object);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }

    }

    @Override
    public void onFailure(String e, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(e, errorCode);
        }
    }

    public interface OnCheckListener {
        void onSuccess();

        void onFail(String msg, int errorCode);
    }

}
