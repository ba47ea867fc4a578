/*
 * Asks the server to confirm one record and tells a listener whether that worked. request sends
 * the stored token and company id with the record id and type to the confirm endpoint. onResponse
 * reports success without reading the reply, and onFailure passes on the message and error code.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认流水
 */

public class FinanceConfirmRecordBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess();

        void onFail(String msg, int code);
    }

    public FinanceConfirmRecordBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * 参数说明
     *id 流水id
     * @param type 流水类型
     */
    public void request(String id, String type) {

        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            params.put("key", pre.getCurrentTokenInfo());
            params.put("company_id", pre.getCompanyId());
            params.put("id", id);
            // Both id and type are sent as strings exactly as the caller passes them; nothing is
            // checked here.
            params.put("type", type);

            doOInPost("Api/Financial/confirmRecord", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mListener != null) {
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
