/*
 * Requests the supplier analysis from Api/Analysis/getSupplierAnalysis and hands the parsed result
 * to the listener. The result type is AnalysisPurchaseInfoBiz from the bean package, not this
 * class, despite the similar name. isShowLoading is set true in request and false in both
 * callbacks.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.AnalysisPurchaseInfoBiz;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAnalysisPurchaseInfoBiz extends HttpBiz {

    public interface OnListener {

        public void onSuccess(AnalysisPurchaseInfoBiz bean);

        public void onFail(String error, int errno);

    }

    private OnListener mListener;

    public GetAnalysisPurchaseInfoBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String type, String year_id, String month_id) {
        isShowLoading(true);
        JSONObject paramJson = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // Only a non-empty token is sent as key, while company_id below is always included.
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                paramJson.put("key", preferences.getCurrentTokenInfo());
            }
            paramJson.put("company_id", preferences.getCompanyId());
            paramJson.put("type", type);
            paramJson.put("year_id", year_id);
            paramJson.put("month_id", month_id);
            doOInPost("Api/Analysis/getSupplierAnalysis", paramJson);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // Parsing happens only when a listener exists, so a response with no listener set is
            // dropped unread.
            AnalysisPurchaseInfoBiz bean = parse(response, AnalysisPurchaseInfoBiz.class);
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
