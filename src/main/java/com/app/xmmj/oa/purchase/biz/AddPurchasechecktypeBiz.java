/*
 * Adds a supplier category for the current company and forwards the server's reply to a listener.
 * request combines the stored token and company id with the given category_name and posts them to
 * Api/Supplier/addCustomerCategory. It matches AddPurchaseOrderTypeBiz except for that path.
 */
package com.app.xmmj.oa.purchase.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加采购供货商分类接口
 */
public class AddPurchasechecktypeBiz extends HttpBiz {
    private OnListener mListener;

    public AddPurchasechecktypeBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String category_name) {

        JSONObject paramsJsonObj = new JSONObject();
        try {
            paramsJsonObj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The company id is read from DaoSharedPreferences when request runs rather than
            // passed in.
            paramsJsonObj.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            paramsJsonObj.put("category_name", category_name);
            doOInPost("Api/Supplier/addCustomerCategory", paramsJsonObj);
        } catch (JSONException e) {
            // A JSONException ends the call before posting, so the caller gets no callback.
            return;
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The reply is passed on as a raw string; requestCode is unused.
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
