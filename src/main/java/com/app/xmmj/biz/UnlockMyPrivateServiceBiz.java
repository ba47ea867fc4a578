/*
 * Asks the server to unlock a service for one store id on behalf of the current member, then
 * reports success or failure to an OnUnlockListener.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class UnlockMyPrivateServiceBiz extends HttpBiz {

    private OnUnlockListener mListener;

    public UnlockMyPrivateServiceBiz(OnUnlockListener listener) {
        this.mListener = listener;
    }

    public void request(String store_id) {

        JSONObject job = new JSONObject();

        try {

            job.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());

            job.put("store_id", store_id);

            // A JSONException while building the body is swallowed, leaving no post and no
            // callback.
            doPost("index.php?act=my&op=unlockService", job);
        } catch (JSONException e) {
        }
    }


    /**
     * The reply is not parsed; reaching onResponse is treated as a successful unlock.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onUnlockSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onUnlockFail(error, errorCode);
        }
    }


    public interface OnUnlockListener {
        void onUnlockSuccess();

        void onUnlockFail(String error, int errorCode);
    }
}
