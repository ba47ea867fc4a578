/*
 * Fetches the management analysis from Api/Analysis/getManageAnalysis for the stored company and
 * reports it as an AnalysisManageInfoBean. A caller supplies the OnListener up front and calls
 * request with the period filters. The result then arrives through onSuccess or onFail when the
 * HttpBiz callbacks run.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.AnalysisManageInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAnalysisManageInfoBiz extends HttpBiz {

    /**
     * onSuccess receives whatever parse returns for the response; onFail receives the error text
     * and code, but not the request code.
     */
    public interface OnListener {

        public void onSuccess(AnalysisManageInfoBean analysisNormalInfoBean);

        public void onFail(String error, int errno);

    }

    private OnListener mListener;

    public GetAnalysisManageInfoBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String type, String year_id, String month_id) {
        isShowLoading(true);
        JSONObject paramJson = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                paramJson.put("key", preferences.getCurrentTokenInfo());
            }
            // company_id comes from the stored preferences and is sent even when empty, unlike the
            // conditional key above.
            paramJson.put("company_id", preferences.getCompanyId());
            paramJson.put("type", type);
            paramJson.put("year_id", year_id);
            paramJson.put("month_id", month_id);
            doOInPost("Api/Analysis/getManageAnalysis", paramJson);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        // isShowLoading is cleared before the null check, so it is cleared even when there is no
        // listener.
        isShowLoading(false);
        if (mListener != null) {
            AnalysisManageInfoBean bean = parse(response, AnalysisManageInfoBean.class);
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
