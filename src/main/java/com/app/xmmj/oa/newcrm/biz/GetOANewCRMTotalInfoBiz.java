/*
 * Fetches an OANewCRMTotalBean statistics object for a year. request shows loading and posts the
 * token, company id, an int type and the year id to the statistic-info endpoint; onResponse hides
 * loading and parses the reply as a single object for the listener, and onFailure hides it and
 * forwards the error text and code.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.newcrm.bean.OANewCRMTotalBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOANewCRMTotalInfoBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String msg, int code);

        void onSuccess(OANewCRMTotalBean totalBean);
    }

    public GetOANewCRMTotalInfoBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * type is sent as a number and year_id as a string, and a null year_id is removed from the
     * body by org.json.
     */
    public void request(int type, String year_id) {
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }
            jsonObject.put("company_id", preferences.getCompanyId());
            jsonObject.put("type", type);
            jsonObject.put("year_id", year_id);
            doOInPost("Api/Customer/getStatisticInfo", jsonObject);
        }
        catch (JSONException e) {
        }
    }
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // Parsed as one object rather than as a list.
            OANewCRMTotalBean statisticInfo = parse(response,
                    OANewCRMTotalBean.class);
            mListener.onSuccess(statisticInfo);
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
