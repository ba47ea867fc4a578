/*
 * Requests customer statistics of one type for a year and month and returns them to a listener as
 * an AnalysisCustomerInfoBean. request turns on the loading indicator and posts the company id,
 * type, year id and month id, adding the key only when a token is stored. Both callbacks turn the
 * indicator off first; then onResponse parses the reply, and onFailure forwards the error.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.AnalysisCustomerInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 客户统计接口
 */

public class GetAnalysisCustomerInfoBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(AnalysisCustomerInfoBean bean);

        void onFail(String msg, int code);
    }

    public GetAnalysisCustomerInfoBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * 请求参数说明
     * type 统计类型
     * yearId 年id
     * monthId 月id
     */
    public void request(String type, String yearId, String monthId) {
        isShowLoading(true);

        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            // Unlike the key, company_id is put unconditionally, so it is sent even when no token
            // is stored.
            params.put("company_id", pre.getCompanyId());
            params.put("type", type);
            params.put("year_id", yearId);

            params.put("month_id", monthId);

            doOInPost("Api/Analysis/getCustomerAnalysis", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);

        if (mListener != null) {
            // Parsing is skipped when no listener is set, but the indicator has already been
            // turned off above.
            AnalysisCustomerInfoBean bean = parse(response, AnalysisCustomerInfoBean.class);

            mListener.onSuccess(bean);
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
