/*
 * Renames a business category on the server and hands the raw reply string to a caller-supplied
 * listener. request builds a JSON body from the stored token and company id plus the given name
 * and id, then posts it through the inherited doOInPost. The result comes back later through
 * onResponse or onFailure, which pass it on to OnListener.
 */
package com.app.xmmj.oa.purchase.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPurchaseOrderCheckTypeBiz extends HttpBiz {

    private OnListener mListener;

    public EditPurchaseOrderCheckTypeBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String category_name, String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The token and company id are read from the preferences singleton on every call, so
            // the current session values are used each time.
            DaoSharedPreferences mDao = DaoSharedPreferences.getInstance();
            // The key is added even when the token is empty. The sibling list requests skip it in
            // that case.
            jsonObject.put("key", mDao.getCurrentTokenInfo());
            jsonObject.put("company_id", mDao.getCompanyId());
            jsonObject.put("category_name", category_name);
            jsonObject.put("id", id);
            doOInPost("Api/Supplier/editBusinessCategory", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        // A null listener is allowed, and the reply is then dropped.
        if (mListener != null) {
            mListener.onSuccess(data);
        }
    }

    @Override
    public void onFailure(String data, int errorCode, int requestCode) {
        if (mListener != null) {
            // The listener's second argument receives errorCode, whatever the interface names it.
            mListener.onFail(data, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String data);

        void onFail(String msg, int requestCode);
    }
}
