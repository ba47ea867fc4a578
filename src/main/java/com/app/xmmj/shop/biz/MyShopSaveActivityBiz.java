/*
 * Saves the settings of one store activity. request posts the token, activity id, note, minimum
 * price and status to the edit-activity path. A non-null reply triggers onSuccess without parsing,
 * and failures pass the error text and code to onListFail.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopSaveActivityBiz extends HttpBiz {
    public MyShopSaveActivityBiz(OnSaveActivityListListener listener) {
        super();
        this.mListener = listener;
    }

    private OnSaveActivityListListener mListener;

    /**
     * All four values are sent as the strings given, with no checks here. A JSONException while
     * adding them skips the post, and no callback follows.
     */
    public void request(String activity_id, String note, String min_price, String status) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jo.put("activity_id", activity_id);
            jo.put("note", note);
            jo.put("min_price", min_price);
            jo.put("status", status);
            doOInPost("Store/MyStore/editActivity", jo);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // A null response yields no callback.
        if (mListener != null && response != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onListFail(response, errorCode);
        }
    }

    /**
     * onListFail receives the error code as errCode.
     */
    public interface OnSaveActivityListListener {
        public void onSuccess();

        public void onListFail(String errorMsg, int errCode);
    }
}
