/*
 * Deletes one supplier category by id and reports the outcome to a listener. request sends the
 * stored token and company id with the given id to Api/Supplier/deleteCustomerCategory through
 * doOInPost. The two HttpBiz overrides forward success or failure to the listener.
 */
package com.app.xmmj.oa.purchase.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除采购供货商分类接口
 */
public class DeletePurchaseCheckTypeBiz extends HttpBiz {
    private OnListener mListener;

    public DeletePurchaseCheckTypeBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id) {

        JSONObject paramsJsonObj = new JSONObject();
        try {
            paramsJsonObj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The stored company id is sent alongside the category id; DeletePurchaseOrderBiz, by
            // contrast, sends the id alone.
            paramsJsonObj.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            // A null id removes the key from the body, because JSONObject.put with null drops the
            // mapping.
            paramsJsonObj.put("id", id);
            doOInPost("Api/Supplier/deleteCustomerCategory", paramsJsonObj);
        } catch (JSONException e) {
            // On JSONException nothing is posted and the listener is not called.
            return;
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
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
