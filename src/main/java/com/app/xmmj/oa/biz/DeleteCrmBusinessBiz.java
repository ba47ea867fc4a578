/*
 * Deletes one CRM business record. request sends the stored token and the given id as JSON through
 * doOInPost to Api/Customer/deleteBusiness. The overridden callbacks relay the raw reply, or the
 * failure message and error code, to OnListener when one is set.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCrmBusinessBiz extends HttpBiz {
    private OnListener mListener;

    public DeleteCrmBusinessBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * businessId goes under the key id. If it is null, JSONObject.put removes that key, so the
     * body holds only the token.
     */
    public void request(String businessId) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            jsonObject.put("id", businessId);
            doOInPost("Api/Customer/deleteBusiness", jsonObject);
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
         * Gets onFailure's errorCode as its int; the request code is not passed on.
         */
        void onFail(String response, int requestCode);
    }
}
