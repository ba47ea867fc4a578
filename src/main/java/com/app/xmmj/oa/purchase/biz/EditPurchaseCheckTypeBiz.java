/*
 * Renames a supplier category. request sends the stored token and company id, plus category_name
 * and id, to Api/Supplier/editCustomerCategory through doOInPost. The overrides then relay the
 * reply or failure to the listener.
 */
package com.app.xmmj.oa.purchase.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑采购供货商分类接口
 */
public class EditPurchaseCheckTypeBiz extends HttpBiz {
    private OnListener mListener;

    public EditPurchaseCheckTypeBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Takes the new name before the id. Both are strings, so the compiler will not catch a call
     * that swaps them, and the id would then be sent as the name.
     */
    public void request(String category_name, String id) {

        JSONObject paramsJsonObj = new JSONObject();
        try {
            paramsJsonObj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            paramsJsonObj.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            paramsJsonObj.put("category_name", category_name);
            paramsJsonObj.put("id", id);
            doOInPost("Api/Supplier/editCustomerCategory", paramsJsonObj);
        } catch (JSONException e) {
            // A JSONException skips the post and returns without notifying the listener.
            return;
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The reply string is forwarded unparsed; requestCode is ignored.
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
