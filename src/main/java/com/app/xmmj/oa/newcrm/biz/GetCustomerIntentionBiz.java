/*
 * Requests one page of customer intention options and delivers them as OANewCrmSelectTypeBean
 * items. request raises the loading indicator and posts the token, company id, limit and page; the
 * overridden callbacks lower it and notify the listener with either the parsed list or the failure
 * message and code.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCustomerIntentionBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String msg, int code);

        void onSuccess(List<OANewCrmSelectTypeBean> list);
    }

    public GetCustomerIntentionBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * limit and page are passed through as given ints with no range check here, so the paging
     * arithmetic belongs to the caller.
     */
    public void request(int limit, int page) {
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }
            jsonObject.put("company_id", preferences.getCompanyId());
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            doOInPost("Api/Customer/getCustomerIntention", jsonObject);
        }
        catch (JSONException e) {
        }
    }
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        // With no listener, the reply body is not parsed at all.
        if (mListener != null) {
            List<OANewCrmSelectTypeBean> list = parseList(response,
                    new TypeToken<ArrayList<OANewCrmSelectTypeBean>>() {
                    }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        // The indicator is cleared on failure too, so it does not stay up after an error.
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }
}
