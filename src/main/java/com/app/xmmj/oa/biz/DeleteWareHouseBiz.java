/*
 * Deletes one warehouse. request sends the stored token, a company id and the warehouse id through
 * doOInPost to Api/Material/deleteDepot. OnListener receives the raw reply string, or the failure
 * message and error code.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteWareHouseBiz extends HttpBiz {
    private OnListener mListener;

    public DeleteWareHouseBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The caller supplies companyId; depot_id is sent under the key id. Null arguments are dropped
     * from the JSON rather than sent as null.
     */
    public void request(String companyId, String depot_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            jsonObject.put("company_id", companyId);
            jsonObject.put("id", depot_id);
            doOInPost("Api/Material/deleteDepot", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }

    public interface OnListener {

        void onSuccess(String response);

        /**
         * Gets onFailure's errorCode; the request code is not forwarded.
         */
        void onFail(String response, int requestCode);
    }
}
