/*
 * Assigns a category to a supplier follow-up record through a named API path instead of a numeric
 * code. The caller supplies the company id along with the record and category ids. The raw
 * response string is handed to the listener without parsing.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购结算设置供应商分类。
 */
public class OAPurchaseSetCheckTypeBiz extends HttpBiz {
    private OnListener mListener;

    public OAPurchaseSetCheckTypeBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * 修改
     *
     * @param id         供应商跟进ID
     * @param company_id 公司ID
     * @param set_id     分类Id
     */

    public void request(String id, String company_id, String set_id) {
        JSONObject object = new JSONObject();
        try {
            // There is no emptiness check here. Android's JSONObject.put removes the key when the
            // value is null, so a null token, company_id, id or set_id is left out of the body
            // rather than sent as null.
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("company_id", company_id);
            object.put("id", id);
            object.put("set_id", set_id);
            doOInPost("Api/Analysis/setSupplierCategory", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {

        // The caller receives the reply text unchanged and must parse it itself.
        if (mListener != null)
            mListener.onSuccess(response);
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(message, errorCode);
    }

    public interface OnListener {
        void onSuccess(String response);

        void onFail(String msg, int status);
    }
}
