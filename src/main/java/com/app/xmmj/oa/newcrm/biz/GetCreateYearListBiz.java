/*
 * Loads the list of years from the year-list endpoint, with an is_set flag chosen by the caller.
 * request turns the loading indicator on and posts the token, company id and flag; onResponse or
 * onFailure turns it off and reports either a GetCreateYearListInfo list or the error text and
 * code to the listener given at construction.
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

public class GetCreateYearListBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String msg, int code);

        void onSuccess(List<GetCreateYearListInfo> list);
    }

    public GetCreateYearListBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * isSet is sent as a string exactly as passed, and a null value makes org.json drop is_set
     * from the body.
     */
    public void request(String isSet) {
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // The token is read from the shared preferences singleton on each call, so a changed
            // login applies to the next request.
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }
            jsonObject.put("company_id", preferences.getCompanyId());
            jsonObject.put("is_set", isSet);
            doOInPost("Api/Customer/getCreateYearList", jsonObject);
        }
        catch (JSONException e) {
        }
    }
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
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
