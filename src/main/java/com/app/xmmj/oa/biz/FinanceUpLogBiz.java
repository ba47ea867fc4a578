/*
 * Adds one log entry to a record on the server and reports the result to a listener. request turns
 * on the loading indicator and posts the record id, type and content, adding the key only when a
 * token is stored. onResponse reports success without reading the reply, and onFailure turns the
 * indicator off before forwarding the message and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 新增日志接口
 */

public class FinanceUpLogBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess();

        void onFail(String msg, int code);
    }

    public FinanceUpLogBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id, String type, String content) {
        isShowLoading(true);

        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            params.put("id", id);
            params.put("type", type);
            // No company_id is sent; the record is identified by its id alone.
            params.put("content", content);

            doOInPost("Api/Financial/addStatementLog", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {

        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        isShowLoading(false);

        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }

    }
}
