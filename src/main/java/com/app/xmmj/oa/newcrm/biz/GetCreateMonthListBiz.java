/*
 * Fetches year-turnover entries for one year id: request shows the loading indicator and posts the
 * stored token, company id and year id, then the overridden HttpBiz callbacks hide it and pass the
 * listener either a parsed list or the failure text and code.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.newcrm.bean.GetCreateYearListInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCreateMonthListBiz extends HttpBiz {
    /**
     * When null, replies are neither parsed nor forwarded, but the indicator is still hidden.
     */
    private OnListener mListener;

    public interface OnListener {
        void onFail(String msg, int code);

        void onSuccess(List<GetCreateYearListInfo> list);
    }

    public GetCreateMonthListBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    public void request(String yearId) {
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // The key field is added only for a non-empty token, so without one the body holds
            // just company_id and year_id.
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }
            jsonObject.put("company_id", preferences.getCompanyId());
            jsonObject.put("year_id", yearId);
            doOInPost("Api/Customer/getYearTurnover", jsonObject);
        }
        catch (JSONException e) {
        }
    }
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // Parsed into GetCreateYearListInfo, the same item type that the year list uses.
            List<GetCreateYearListInfo> list = parseList(response,
                    new TypeToken<ArrayList<GetCreateYearListInfo>>() {
                    }.getType());
            mListener.onSuccess(list);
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
