/*
 * Deletes one saved address by id, posting it with the stored token. The listener gets the raw
 * response, or the failure message and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址 - 删除地址
 */
public class AddressDelBiz extends HttpBiz {

    public interface OnDelListener {
        void onDelSuccess(String msg);

        void onDelFail(String msg, int code);
    }

    private OnDelListener mListener;

    public AddressDelBiz(OnDelListener listener) {
        this.mListener = listener;
    }

    public void request(String addressId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            // A null addressId makes JSONObject.put remove the key rather than store it, so the
            // body would then carry only the token.
            json.put("address_id", addressId);

            // Runs only if both puts succeeded.
            doPost("index.php?act=member_address&op=address_del", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null) {
            mListener.onDelSuccess(json);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onDelFail(msg, code);
        }
    }

}
