/*
 * Posts a delete for one supplier entry by id, together with the current token, through the
 * inherited HttpBiz post. The raw response string, or the failure text and code, goes to the
 * listener supplied at construction. Unlike the category fetch, it shows no loading indicator.
 */
package com.app.xmmj.oa.purchase.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class RemovePurchaseSupplierBiz extends HttpBiz {

    private OnListener mListener;

    public RemovePurchaseSupplierBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();

            // The key is put here without the emptiness check used by the category request.
            object.put("key", instance.getCurrentTokenInfo());
            object.put("id",id);
            doOInPost("Api/Supplier/deleteUnableCustomer", object);
        } catch (JSONException ignored) {
        }
    }


    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String failure, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(failure, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String result);

        void onFail(String failure, int error);
    }
}
