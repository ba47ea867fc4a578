/*
 * Requests the financial analysis for the current company from Api/Analysis/getFinancialAnalysis
 * and delivers it to the OnListener as an AnalysisFinaceInfoBean. The flow is request, then one of
 * the two HttpBiz callbacks, and each callback clears isShowLoading before calling the listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.AnalysisFinaceInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAnalysisFinaanceInfoBiz extends HttpBiz {

    public interface OnListener {

        public void onSuccess(AnalysisFinaceInfoBean analysisFinaceInfoBean);

        public void onFail(String error, int errno);

    }

    /**
     * Set once in the constructor; a null listener makes both callbacks do nothing but clear
     * isShowLoading.
     */
    private OnListener mListener;

    public GetAnalysisFinaanceInfoBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String type, String year_id, String month_id) {
        isShowLoading(true);
        JSONObject paramJson = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // getCurrentTokenInfo is called twice, and an empty token leaves the key field out
            // rather than sending an empty one.
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                paramJson.put("key", preferences.getCurrentTokenInfo());
            }
            paramJson.put("company_id", preferences.getCompanyId());
            // The three filter values are stored as strings exactly as the caller passes them.
            paramJson.put("type", type);
            paramJson.put("year_id", year_id);
            paramJson.put("month_id", month_id);
            doOInPost("Api/Analysis/getFinancialAnalysis", paramJson);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            AnalysisFinaceInfoBean bean = parse(response, AnalysisFinaceInfoBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String err, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null)
            mListener.onFail(err, errorCode);
    }

}
