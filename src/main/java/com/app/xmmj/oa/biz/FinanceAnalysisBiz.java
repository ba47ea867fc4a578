/*
 * Fetches financial analysis figures for a time range and hands them to a listener as a parsed
 * bean. request posts the stored token and company id with the start and end times to the analysis
 * endpoint. onResponse turns the reply into a FinanceAnalysisBean with the inherited parse and
 * passes it on, while onFailure passes on the message and code.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.FinanceAnalysisBean;

import org.json.JSONException;
import org.json.JSONObject;

public class FinanceAnalysisBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(FinanceAnalysisBean bean);

        void onFail(String msg, int code);
    }

    public FinanceAnalysisBiz(OnListener listener) {
        mListener = listener;
    }

    //start_time 开始时间
    //end_time 结束时间
    public void request(String start_time, String end_time) {

        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            params.put("key", pre.getCurrentTokenInfo());
            params.put("company_id", pre.getCompanyId());
            params.put("start_time", start_time);
            params.put("end_time", end_time);

            doOInPost("Api/Financial/getAnalysis", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mListener != null){
            // Parsing runs only when a listener is set, so with a null listener the reply is
            // discarded unparsed.
            FinanceAnalysisBean bean = parse(response, FinanceAnalysisBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if(mListener != null){
            mListener.onFail(msg, errorCode);
        }
    }
}
