/*
 * Posts a lock-service request for a store, authenticated with the stored token info, and reports
 * the outcome to an optional listener. onResponse treats any reply as success without reading its
 * data.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class LockMyPrivateServiceBiz extends HttpBiz {
    private OnLockListener mListener;

    public LockMyPrivateServiceBiz(OnLockListener mListener) {
        this.mListener = mListener;
    }

    /**
     * If building the body throws JSONException, nothing is posted and no callback fires.
     */
    public void request(String storeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            doPost("index.php?act=my&op=lockService", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int code) {
        // A null listener is allowed; results are then dropped.
        if (null != mListener) {
            mListener.onLockSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int code) {
        if (null != mListener) {
            mListener.onLockFail(error, errorCode);
        }
    }

    public interface OnLockListener {
        public void onLockSuccess();

        public void onLockFail(String error, int errorCode);
    }
}
