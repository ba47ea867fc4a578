/*
 * Creates a new order type by name for the current company and reports the server's answer to a
 * listener. request reads both the token and the company id from DaoSharedPreferences, so the
 * caller supplies only category_name. It posts them to Api/Supplier/addSupplierCategory through
 * doOInPost.
 */
package com.app.xmmj.oa.purchase.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加订货类型
 */
public class AddPurchaseOrderTypeBiz extends HttpBiz {
    private OnListener mListener;

    public AddPurchaseOrderTypeBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String category_name) {

        JSONObject paramsJsonObj = new JSONObject();
        try {
            paramsJsonObj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The company id comes from stored preferences rather than from the caller, so the
            // type is added for whichever company is stored when request runs.
            paramsJsonObj.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            paramsJsonObj.put("category_name", category_name);
            doOInPost("Api/Supplier/addSupplierCategory", paramsJsonObj);
        } catch (JSONException e) {
            // On JSONException nothing is posted and no listener callback is made.
            return;
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // With a null listener the result is ignored; requestCode is not passed on.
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
