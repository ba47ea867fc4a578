/*
 * Deletes one order type by id for the current company and relays the result to a listener.
 * request sends the stored token and company id with the given id to
 * Api/Supplier/deleteBusinessCategory via doOInPost. onResponse and onFailure forward to the
 * listener.
 */
package com.app.xmmj.oa.purchase.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除订货类型
 */
public class DeletePurchaseOrderTypeBiz extends HttpBiz {
    private OnListener mListener;

    public DeletePurchaseOrderTypeBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id) {

        JSONObject paramsJsonObj = new JSONObject();
        try {
            paramsJsonObj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The company id comes from DaoSharedPreferences when request runs, so the caller
            // passes only the type's id.
            paramsJsonObj.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            paramsJsonObj.put("id", id);
            doOInPost("Api/Supplier/deleteBusinessCategory", paramsJsonObj);
        } catch (JSONException e) {
            // If building the body throws, the method exits without posting and without a
            // callback.
            return;
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The raw response string is handed on unchanged; requestCode plays no part.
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
