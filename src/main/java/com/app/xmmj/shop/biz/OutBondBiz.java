/*
 * Requests withdrawal of a store's bond from Store/MyStoreBond/outbond, sending the key, the store
 * id and a payment password, and tells the listener only whether the call succeeded or failed.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OutBondBiz extends HttpBiz {
    private OnOutBondListener mListener;

    public OutBondBiz(OnOutBondListener listener) {
        mListener = listener;
    }

    public void request(String id, String pwd) {
        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            params.put("key", key);
            params.put("store_id", id);
            // pwd is sent exactly as given, under pay_password.
            params.put("pay_password", pwd);
            doOInPost("Store/MyStoreBond/outbond", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        if (mListener != null) {
            // The response body is never read: any non-null response counts as success, and a null
            // one triggers neither callback.
            if (response != null) {
                mListener.onSuccess();
                return;
            }
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            // requestCode is dropped; the listener gets msg and code.
            mListener.onFail(msg, code);
        }
    }

    public interface OnOutBondListener {

        void onSuccess();

        void onFail(String msg, int code);
    }
}
