/*
 * Reads the company's analysis switch settings from Api/Analysis/getSwitchInfo and passes them on
 * as an AnalysisSettingBean. Unlike the other analysis requests it takes no filters: the body is
 * just the optional token and the company id.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.AnalysisSettingBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAnalysisSettingBiz extends HttpBiz {

    public interface OnListener {

        public void onSuccess(AnalysisSettingBean bean);

        public void onFail(String error, int errno);

    }

    /**
     * Null is allowed, and the callbacks then only reset isShowLoading.
     */
    private OnListener mListener;

    public GetAnalysisSettingBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Sets isShowLoading true before building the body; onResponse or onFailure sets it back to
     * false.
     */
    public void request() {
        isShowLoading(true);
        JSONObject paramJson = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                paramJson.put("key", preferences.getCurrentTokenInfo());
            }
            paramJson.put("company_id", preferences.getCompanyId());
            doOInPost("Api/Analysis/getSwitchInfo", paramJson);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The whole response is parsed into a single AnalysisSettingBean.
            AnalysisSettingBean bean = parse(response, AnalysisSettingBean.class);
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
