/*
 * Posts one education-analysis query for the current company to Api/Analysis/getEduAnalysis and
 * passes the parsed AnalysisEducationInfoBean to the listener given at construction. request sets
 * isShowLoading true, and onResponse or onFailure sets it false before notifying the listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.AnalysisEducationInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAnalysisEducationBiz extends HttpBiz {

    public interface OnListener {

        public void onSuccess(AnalysisEducationInfoBean analysisNormalInfoBean);

        public void onFail(String error, int errno);

    }

    /**
     * May be null, in which case responses are neither parsed nor reported.
     */
    private OnListener mListener;

    public GetAnalysisEducationBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * type, year_id and month_id are sent as given, without any checks.
     */
    public void request(String type, String year_id, String month_id) {
        isShowLoading(true);
        JSONObject paramJson = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // The token is added only when it is non-empty, so a call without a stored token
            // carries no key field, while company_id is added regardless.
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                paramJson.put("key", preferences.getCurrentTokenInfo());
            }
            paramJson.put("company_id", preferences.getCompanyId());
            paramJson.put("type", type);
            paramJson.put("year_id", year_id);
            paramJson.put("month_id", month_id);
            doOInPost("Api/Analysis/getEduAnalysis", paramJson);
        } catch (JSONException e) {
        }
    }


    /**
     * requestCode is ignored because this object posts to just one endpoint.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            AnalysisEducationInfoBean bean = parse(response, AnalysisEducationInfoBean.class);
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
