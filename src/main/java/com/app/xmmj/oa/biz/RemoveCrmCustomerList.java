/*
 * Deletes one customer record. request posts the stored token and the given id through doOInPost
 * to Api/Customer/deleteUnableCustomer. onResponse hands the raw reply string to onSuccess, and
 * onFailure passes the error text and code to onFail.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveCrmCustomerList extends HttpBiz {


    public interface OnListener{
        void onSuccess(String data);
        void onFail(String message, int error_code);
    }

    /**
     * It may be null, and then every result is dropped.
     */
    private RemoveCrmCustomerList.OnListener mListener;

    public RemoveCrmCustomerList(RemoveCrmCustomerList.OnListener listener){
        mListener = listener;
    }

    public void request(String id){
        JSONObject postData = new JSONObject();

        try {
            // Unlike the other requests here, key and id are put without empty checks, and no
            // company_id is sent.
            postData.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            postData.put("id", id);

            doOInPost("Api/Customer/deleteUnableCustomer"
                    , postData);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null){
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null)
            mListener.onFail(error, code);
    }
}
