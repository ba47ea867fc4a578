/*
 * Sends one new sales-opportunity record for a customer to the "Api/Customer/addBusiness" path and
 * relays the outcome to an OnListener. The caller builds the object with the listener and then
 * calls request. The HttpBiz hooks onResponse and onFailure forward the raw reply text, or the
 * error message and code, to that listener.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：添加销售机会
 */

public class AddCrmBusinessBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {

        void onSuccess(String jsondata);

        void onFail(String reason, int responseCode);

    }

    public AddCrmBusinessBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * status goes as a JSON number and the other values go as strings, next to the stored session
     * token under "key". If any put throws JSONException, the catch drops it, nothing is posted,
     * and the listener is never told.
     */
    public void request(String customerId,String name,String amount,int status,String description,String tracker_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("customer_id", customerId);
            json.put("name", name);
            json.put("amount", amount);
            json.put("status", status);
            json.put("description", description);
            json.put("tracker_id", tracker_id);
            doOInPost("Api/Customer/addBusiness", json);
        } catch (JSONException e) {}
    }
    

    @Override
    public void onResponse(String jsondata, int requestCode) {
        if(null != mListener) {
            mListener.onSuccess(jsondata);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if(null != mListener) {
            mListener.onFail(msg, errorCode);
        }
    }

}
