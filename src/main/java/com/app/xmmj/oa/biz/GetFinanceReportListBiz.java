/*
 * Loads a page of financial statements. request posts the stored token and company id, each only
 * when non-empty, with the caller's limit and page to the statement-list path. onResponse parses
 * the whole reply as a list of FinanceReportListBean and hands it to the OnListener. Both
 * callbacks hide the loading indicator that request shows.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.FinanceReportListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFinanceReportListBiz extends HttpBiz {
    private OnListener mListener;

    public GetFinanceReportListBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * The caller sets the page size; request(20, 1) posts limit 20 and page 1.
     */
    public void request(int limit, int page) {
        isShowLoading(true);
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                obj.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                obj.put("company_id", dao.getCompanyId());
            }
            obj.put("limit", limit);
            obj.put("page", page);
            doOInPost("Api/Financial/getStatementList", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The token names ArrayList; onSuccess gets the result as a List.
            Type type = new TypeToken<ArrayList<FinanceReportListBean>>() {
            }.getType();

            // The whole response string is parsed as the list, with no wrapper object.
            List<FinanceReportListBean> list = parseList(response, type);
            mListener.onSuccess(list);
        }
    }

    public interface OnListener {
        void onSuccess(List<FinanceReportListBean> reports);

        void onFail(String msg, int code);
    }
}
