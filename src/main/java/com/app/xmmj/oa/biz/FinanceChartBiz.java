/*
 * Requests chart data for one year and returns it to a listener. request posts the stored token,
 * company id and year id to the chart endpoint. onResponse parses the reply into
 * GetFinanceChartInfo with the inherited parse and hands it on, and onFailure forwards the error
 * message and code.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.GetFinanceChartInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 收支图表
 */

public class FinanceChartBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(GetFinanceChartInfo bean);

        void onFail(String msg, int code);
    }

    public FinanceChartBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String year_id) {

        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            params.put("key", pre.getCurrentTokenInfo());
            params.put("company_id", pre.getCompanyId());
            params.put("year_id", year_id);
            doOInPost("Api/Financial/getFinancialChart", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mListener != null) {
            // Parsing runs only when a listener is set; with none, the reply is dropped.
            GetFinanceChartInfo tongJiBean = parse(response, GetFinanceChartInfo.class);
            mListener.onSuccess(tongJiBean);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if(mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }
}
