/*
 * Removes one office permission record. request posts the stored token, a company id and the
 * record id through doOAPost under code "11600". The overridden callbacks hand the raw reply, or
 * the failure message and error code, to OnListener.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteOfficePermissionBiz extends HttpBiz {

    private OnListener mListener;

    public DeleteOfficePermissionBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * company_id comes from the caller here, not from DaoSharedPreferences. Neither it nor
     * recordId is checked, so a null value drops its key from the body.
     */
    public void request(String company_id, String recordId) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            jsonObject.put("company_id", company_id);
            jsonObject.put("id", recordId);
            doOAPost("11600", jsonObject);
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
         * The int passed in is onFailure's errorCode.
         */
        void onFail(String response, int requestCode);
    }
}
