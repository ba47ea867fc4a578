/*
 * Deletes a customer category by id and reports the result to a listener along with that id.
 * request posts the token, the company id and the id through doOInPost and remembers the id.
 * onResponse passes the raw reply together with the remembered id, and onFailure passes the raw
 * reply and error code.
 */
package com.app.xmmj.oa.newcrm.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除分类（客户）
 */
public class DeleteCustomerCategoryBiz extends HttpBiz {

    public DeleteCustomerCategoryBiz(OnListener listener) {
        this.mListener = listener;
    }

    private OnListener mListener;

    /**
     * Written by each request call and read back in onResponse, so the listener receives the id
     * from the most recent request.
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
            doOInPost("Api/Customer/deleteCustomerCategory", paramObject);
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
