/*
 * Builds and posts the request that adds an order under a customer, then relays the result to one
 * listener. request puts the current token, under key, into a JSONObject together with the six
 * order fields and hands it to doOInPost with the Api/Supplier/addBusiness path. The HttpBiz
 * overrides onResponse and onFailure forward to the listener given at construction.
 */
package com.app.xmmj.oa.purchase.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加订货
 */
public class AddPurchaseBusinessOrderBiz extends HttpBiz {
    private OnListener mListener;

    public AddPurchaseBusinessOrderBiz(OnListener listener) {
        mListener = listener;
    }

    public void request( String customer_id, String name, String amount,
                         int status, String category_id, String description) {

        JSONObject paramsJsonObj = new JSONObject();
        try {
            // The token is read when request runs, so each call uses whatever token is stored at
            // that moment.
            paramsJsonObj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            paramsJsonObj.put("customer_id", customer_id);
            paramsJsonObj.put("name", name);
            paramsJsonObj.put("amount", amount);
            paramsJsonObj.put("status", status);
            paramsJsonObj.put("description", description);
            paramsJsonObj.put("category_id", category_id);
            // The post sits inside the try, so if any put throws, the method returns without
            // posting and without telling the listener.
            doOInPost("Api/Supplier/addBusiness", paramsJsonObj);
        } catch (JSONException e) {
            return;
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // A null listener is allowed and the response is then dropped; requestCode is not
        // consulted.
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String what, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(what, errorCode);
        }

    }

    public interface OnListener {

        /**
         * 请求成功
         */
        public void onSuccess(String resultInfo);

        /**
         * 请求失败
         */
        public void onFail(String what, int responseCode);
    }

}
