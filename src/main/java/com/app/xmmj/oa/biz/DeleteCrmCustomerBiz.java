/*
 * Deletes one CRM customer. request posts the stored token and the customer id through doOInPost
 * to Api/Customer/deleteCustomer. The two overridden callbacks pass the raw reply, or the failure
 * message and error code, straight to OnListener when it is not null.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCrmCustomerBiz extends HttpBiz {
    private OnListener mListener;

    public DeleteCrmCustomerBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * cusId is sent under the generic key id. A null cusId removes that key, leaving only the
     * token in the body.
     */
    public void request(String cusId) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            jsonObject.put("id", cusId);
            doOInPost("Api/Customer/deleteCustomer", jsonObject);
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
         * The int delivered is onFailure's errorCode, not the request code.
         */
        void onFail(String response, int requestCode);
    }
}
