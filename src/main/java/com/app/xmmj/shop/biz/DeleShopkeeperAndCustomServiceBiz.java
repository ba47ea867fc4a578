/*
 * Asks the server to remove a member from a store by posting the store id, member id and a type
 * string with the current token, then reports the result to an OnListener. Success carries no
 * data; failure passes the raw response and error code.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleShopkeeperAndCustomServiceBiz extends HttpBiz {

    private OnListener mListener;

    public DeleShopkeeperAndCustomServiceBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * All three values are put as given, with no emptiness checks.
     */
    public void request(String storeId, String memberId, String type) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("key", DaoSharedPreferences.getInstance()
                    .getCurrentTokenInfo());
            jsonData.put("store_id", storeId);
            jsonData.put("member_id", memberId);
            jsonData.put("type", type);

            doOInPost("Store/MyStore/deluser", jsonData);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {

        // With a null response the listener is not called at all, neither onSuccess nor onFail.
        if (response != null && mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }

    public interface OnListener {

        void onSuccess();

        void onFail(String msg, int code);
    }

}
