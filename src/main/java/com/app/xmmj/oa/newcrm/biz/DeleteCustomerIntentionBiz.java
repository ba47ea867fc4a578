/*
 * Deletes a customer intention by id and tells a listener, echoing the id back on success. request
 * sends the token, the company id and the id through doOInPost and keeps the id in deleteid.
 * onResponse returns the raw reply with that id, and onFailure returns the raw reply with its
 * error code.
 */
package com.app.xmmj.oa.newcrm.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCustomerIntentionBiz extends HttpBiz {

    public DeleteCustomerIntentionBiz(OnListener listener) {
        this.mListener = listener;
    }

    private OnListener mListener;

    /**
     * Set by every request call and read in onResponse, so it always holds the id from the latest
     * call.
     */
    private String deleteid;

    public void request(String id) {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("key",
                    DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            paramObject.put("company_id",
                    DaoSharedPreferences.getInstance().getCompanyId());
            paramObject.put("id", id);
            deleteid = id;
            doOInPost("Api/Customer/deleteCustomerIntention", paramObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String datas, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(datas, deleteid);
        }
    }

    @Override
    public void onFailure(String datas, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(datas, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String datas, String deleteId);

        void onFail(String datas, int responseCode);
    }

}
