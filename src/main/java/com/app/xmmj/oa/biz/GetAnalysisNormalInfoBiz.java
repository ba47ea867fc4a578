/*
 * Loads the daily analysis from Api/Analysis/getDailyAnalysis and returns it to the caller as an
 * AnalysisNormalInfoBean. The request body holds the optional token, the company id and the type,
 * year_id and month_id filters. isShowLoading stays true from request until either callback runs.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.AnalysisNormalInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAnalysisNormalInfoBiz extends HttpBiz {

    public interface OnListener {

        public void onSuccess(AnalysisNormalInfoBean analysisNormalInfoBean);

        public void onFail(String error, int errno);

    }

    /**
     * The single consumer of results; null is tolerated, and both callbacks then only update the
     * loading flag.
     */
    private OnListener mListener;

    public GetAnalysisNormalInfoBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Each call builds a fresh JSONObject, and no filter values are kept on the instance.
     */
    public void request(String type, String year_id, String month_id) {
        isShowLoading(true);
        JSONObject paramJson = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                paramJson.put("key", preferences.getCurrentTokenInfo());
            }
            paramJson.put("company_id", preferences.getCompanyId());
            paramJson.put("type", type);
            paramJson.put("year_id", year_id);
            paramJson.put("month_id", month_id);
            doOInPost("Api/Analysis/getDailyAnalysis", paramJson);
        } catch (JSONException e) {
        }
    }


    /**
     * The response is parsed straight into AnalysisNormalInfoBean and handed to onSuccess without
     * further checks.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            AnalysisNormalInfoBean bean = parse(response, AnalysisNormalInfoBean.class);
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
