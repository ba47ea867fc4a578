/*
 * Deletes one order by id. request posts the stored token and the id to
 * Api/Supplier/deleteBusiness through doOInPost. The overrides then pass the reply string, or the
 * failure message and code, to the listener given at construction.
 */
package com.app.xmmj.oa.purchase.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除订货
 */
public class DeletePurchaseOrderBiz extends HttpBiz {
    private OnListener mListener;

    public DeletePurchaseOrderBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id) {

        JSONObject paramsJsonObj = new JSONObject();
        try {
            paramsJsonObj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Only the token and the id are sent, with no company id, unlike the category delete
            // classes.
            paramsJsonObj.put("id", id);
            doOInPost("Api/Supplier/deleteBusiness", paramsJsonObj);
        } catch (JSONException e) {
            // On JSONException the method returns without posting or notifying the listener.
            return;
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // requestCode is ignored, and a null listener silently drops the result.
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
