/*
 * Loads a GetTrendChartInfo object for one year. request shows the loading indicator and posts the
 * token, company id and year id to the trend-chart endpoint; onResponse hides it and parses the
 * reply as a single object for the listener, and onFailure hides it and forwards the error text
 * and code.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.newcrm.bean.GetTrendChartInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTrendChartBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String msg, int code);

        void onSuccess(GetTrendChartInfo trendChartInfo);
    }

    public GetTrendChartBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * year_id is sent as a string, and passing null drops it from the body, since org.json removes
     * null-valued keys.
     */
    public void request(String year_id) {
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }
            jsonObject.put("company_id", preferences.getCompanyId());
            jsonObject.put("year_id", year_id);
            doOInPost("Api/Customer/getTrendChart", jsonObject);
        }
        catch (JSONException e) {
        }
    }
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // Parsing is skipped entirely when no listener was supplied.
            GetTrendChartInfo trendChartInfo = parse(response,GetTrendChartInfo.class);
            mListener.onSuccess(trendChartInfo);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }
}
