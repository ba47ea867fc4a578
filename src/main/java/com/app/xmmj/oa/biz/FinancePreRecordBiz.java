/*
 * Loads one page of pre-records and returns it to a listener as a FinancePreRecordBean. request
 * posts the stored token and company id with type, limit, page and status to the pre-record list
 * endpoint. onResponse parses the reply with the inherited parse, and onFailure forwards the error
 * message and code.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.FinancePreRecordBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预就流水列表
 */

public class FinancePreRecordBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(FinancePreRecordBean bean);

        void onFail(String msg, int code);
    }

    public FinancePreRecordBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * @param type 流水类型
     * @param status 确认状态
     */
    public void request(String type, int limit, int page, int status) {

        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            params.put("key", pre.getCurrentTokenInfo());
            params.put("company_id", pre.getCompanyId());
            params.put("type", type);
            params.put("limit", limit);
            params.put("page", page);
            // type is sent as a string, while limit, page and status are sent as JSON numbers, for
            // example "limit":10,"page":1,"status":0.
            params.put("status", status);
            doOInPost("Api/Financial/getPreRecordList", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mListener != null) {
            FinancePreRecordBean bean = parse(response, FinancePreRecordBean.class);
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
