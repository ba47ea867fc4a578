/*
 * Deletes one supplier by id. request posts the stored token and the id to
 * Api/Supplier/deleteCustomer via doOInPost. The overrides relay the outcome to the listener given
 * at construction.
 */
package com.app.xmmj.oa.purchase.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除供货商
 */
public class DeletePurchaseSupplierBiz extends HttpBiz {
    private OnListener mListener;

    public DeletePurchaseSupplierBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id) {

        JSONObject paramsJsonObj = new JSONObject();
        try {
            paramsJsonObj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Unlike DeletePurchaseCheckTypeBiz, no company id is added; the body holds only the
            // token and this id.
            paramsJsonObj.put("id", id);
            doOInPost("Api/Supplier/deleteCustomer", paramsJsonObj);
        } catch (JSONException e) {
            // On JSONException the method returns before posting, so no callback follows.
            return;
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The response is forwarded as a raw string, and requestCode is unused.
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
