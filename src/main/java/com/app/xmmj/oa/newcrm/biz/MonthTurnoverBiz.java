/*
 * Asks Api/Customer/getMonthTurnover for the turnover entries of one month in one year. It
 * delivers them to the listener as MonthTurnoverInfo items, the bean type from the calendar view
 * library. request builds the body from the stored token and company id plus the year and month.
 * The base class's callbacks end the loading state and send back either the parsed list or the
 * failure text and code.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;
import com.othershe.calendarview.bean.MonthTurnoverInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看日历详情
 *
 */

public class MonthTurnoverBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<MonthTurnoverInfo> data);

        void onFail(String msg, int state);
    }

    public MonthTurnoverBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * Year and month are sent as strings exactly as given. Nothing here checks their range or pads
     * them, so the caller decides their format.
     */
    public void request(String year_id, String month_id) {
        isShowLoading(true);
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences spf = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spf.getCurrentTokenInfo())) {
                object.put("key", spf.getCurrentTokenInfo());
            }

            object.put("company_id", spf.getCompanyId());
            object.put("year_id", year_id);
            object.put("month_id", month_id);

            doOInPost("Api/Customer/getMonthTurnover", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        isShowLoading(false);
        if (null != mListener) {
            List<MonthTurnoverInfo> list = parseList(data, new TypeToken<ArrayList<MonthTurnoverInfo>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    /**
     * The raw response text and the error code pass straight through as msg and state, and nothing
     * is parsed on failure.
     */
    @Override
    public void onFailure(String data, int errorCode, int requestCode) {
        isShowLoading(false);
        if (null != mListener) {
            mListener.onFail(data, errorCode);
        }
    }

}
