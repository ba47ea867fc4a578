/*
 * Pages through the customer list of one member and returns CrmIndexListBean items. request shows
 * the loading indicator and posts the token, company id, limit, page and member id; onResponse
 * hides it and hands the parsed list to the listener, and onFailure hides it and reports the error
 * text and code.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.CrmIndexListBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyCustomerListBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String msg, int code);

        void onSuccess(List<CrmIndexListBean> list);
    }

    public GetMyCustomerListBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * memberId is sent as a string, and if it is null org.json removes member_id, leaving
     * company_id, limit and page.
     */
    public void request(int limit, int page, String memberId) {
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
            jsonObject.put("member_id", memberId);
            doOInPost("Api/Customer/getMyCustomerList", jsonObject);
        }
        catch (JSONException e) {
        }
    }
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        // Parsing happens only when a listener exists, and only after the indicator is already
        // hidden.
        if (mListener != null) {
            List<CrmIndexListBean> list = parseList(response,
                    new TypeToken<ArrayList<CrmIndexListBean>>() {
                    }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        isShowLoading(false);
        // The failure text and code pass through unchanged.
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }
}
