/*
 * Loads one page of log entries for a record id and returns them to a listener as a list. request
 * turns on the loading indicator and posts the id with the paging values. Both onResponse and
 * onFailure turn the indicator off before notifying the listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.FinaceRecordLogBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 流水的日志列表
 */

public class FinanceRecordLogListBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<FinaceRecordLogBean> list);

        void onFail(String msg, int code);
    }

    public FinanceRecordLogListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id, int limit, int page) {
        isShowLoading(true);

        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            // The key is added only when the stored token is non-empty, and no company_id is sent,
            // so the log list is selected by id and paging alone.
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            params.put("id", id);
            params.put("limit", limit);
            params.put("page", page);

            doOInPost("Api/Financial/getStatementLogList", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);

        if (mListener != null) {
            // The anonymous TypeToken keeps the element type FinaceRecordLogBean at runtime so
            // that parseList can build the list.
            List<FinaceRecordLogBean> list = parseList(response, new TypeToken<ArrayList<FinaceRecordLogBean>>() {
            }.getType());

            mListener.onSuccess(list);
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
