/*
 * Deletes one borrow record by id on the server and reports the outcome to a listener. The body
 * carries the stored token and company id plus the id. onResponse signals success without reading
 * the reply, and onFailure forwards the message and code.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除借款
 */

public class FinanceDeleteBorrowRecordBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess();

        void onFail(String msg, int code);
    }

    public FinanceDeleteBorrowRecordBiz(OnListener listener) {
        mListener = listener;
    }

    public void request( String id) {

        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            params.put("key", pre.getCurrentTokenInfo());
            params.put("company_id", pre.getCompanyId());
            params.put("id", id);

            doOInPost("Api/Financial/deleteBorrowRecord", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mListener != null) {
            // Any reply that reaches onResponse counts as a completed delete; the listener gets no
            // record data back.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if(mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }
}
