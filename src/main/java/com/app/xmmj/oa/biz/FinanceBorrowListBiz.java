/*
 * Loads one page of borrow records and delivers it to a listener as a FinanceGetBorrowListBean.
 * request sends the stored token and company id with limit and page to the borrow list endpoint.
 * The reply is parsed in onResponse, and failures go to onFail with their message and code.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.FinanceGetBorrowListBean;

import org.json.JSONException;
import org.json.JSONObject;

public class FinanceBorrowListBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(FinanceGetBorrowListBean bean);

        void onFail(String msg, int code);
    }

    public FinanceBorrowListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int limit, int page) {

        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            params.put("key", pre.getCurrentTokenInfo());
            params.put("company_id", pre.getCompanyId());
            // limit and page are sent as JSON numbers exactly as passed, for example
            // "limit":20,"page":2; no range check is made here.
            params.put("limit", limit);
            params.put("page", page);

            doOInPost("Api/Financial/getBorrowList", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mListener != null) {
            FinanceGetBorrowListBean bean = parse(response, FinanceGetBorrowListBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if(mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }
}
