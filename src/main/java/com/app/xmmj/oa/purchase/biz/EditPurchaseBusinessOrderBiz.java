/*
 * Updates an existing order and forwards the reply to a listener. request sends the same fields as
 * AddPurchaseBusinessOrderBiz, except that the order's id takes the place of customer_id. It posts
 * them to Api/Supplier/editBusiness through doOInPost.
 */
package com.app.xmmj.oa.purchase.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑订货
 */
public class EditPurchaseBusinessOrderBiz extends HttpBiz {
    private OnListener mListener;

    public EditPurchaseBusinessOrderBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id, String name, String amount,
                        int status, String category_id, String description) {

        JSONObject paramsJsonObj = new JSONObject();
        try {
            paramsJsonObj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            paramsJsonObj.put("id", id);
            paramsJsonObj.put("name", name);
            paramsJsonObj.put("amount", amount);
            // status is a primitive int and is always written, whereas a null name, amount,
            // category_id or description removes that key from the body.
            paramsJsonObj.put("status", status);
            paramsJsonObj.put("description", description);
            paramsJsonObj.put("category_id", category_id);
            doOInPost("Api/Supplier/editBusiness", paramsJsonObj);
        } catch (JSONException e) {
            // If any put throws, nothing is posted and the listener is not called.
            return;
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // requestCode is not consulted; with a null listener the reply is discarded.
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

    /**
     * onFail receives the failure text and errorCode only; the requestCode given to onFailure is
     * not passed on.
     */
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
