/*
 * Saves edits to a CRM business record. request writes the stored token and the record's id, name,
 * amount, status and description into JSON, then posts it through doOInPost to
 * Api/Customer/editBusiness. OnListener gets the raw reply string on success, or the message and
 * error code on failure.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class EditCrmBusinessBiz extends HttpBiz {
    private OnListener mListener;

    public EditCrmBusinessBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * amount is sent as the caller's string, while status becomes a JSON number. Null strings make
     * put drop their keys, so those fields are absent from the body rather than null.
     */
    public void request(String id, String name, String amount, int status, String description) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            jsonObject.put("amount", amount);
            jsonObject.put("status", status);
            jsonObject.put("description", description);
            doOInPost("Api/Customer/editBusiness", jsonObject);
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
         * Receives onFailure's errorCode, not the request code.
         */
        void onFail(String response, int requestCode);
    }
}
