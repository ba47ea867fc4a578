/*
 * Loads one CRM business record by id from Api/Customer/getBusinessInfo, sending page and limit
 * values with it, and returns it as a CrmBusinessDetailBean. request sets isShowLoading true, and
 * the callbacks only parse and forward results.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.CrmBusinessDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GetCrmBusinessDetailBiz
 */

public class GetCrmBusinessDetailBiz extends HttpBiz {

    public interface OnListener {

        public void onSuccess(CrmBusinessDetailBean crmcutomerdetailbean);

        public void onFail(String error, int errno);
    }

    /**
     * A null listener disables both callbacks.
     */
    private OnListener mListener;

    public GetCrmBusinessDetailBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * 获取商机信息
     *
     * @param id    商机id
     */
    public void request(String id, int page, int limit) {
        // No company_id is sent; the body holds the optional token, id, limit and page.
        isShowLoading(true);
        JSONObject paramJson = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                paramJson.put("key", preferences.getCurrentTokenInfo());
            }
            paramJson.put("id", id);
            // limit and page are passed through as numbers; for example, request("42", 1, 20)
            // sends id "42", limit 20 and page 1.
            paramJson.put("limit", limit);
            paramJson.put("page", page);
            doOInPost("Api/Customer/getBusinessInfo", paramJson);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The full response is parsed as one CrmBusinessDetailBean and passed to onSuccess.
            CrmBusinessDetailBean crmbusinessdetailbean = parse(response, CrmBusinessDetailBean.class);
            mListener.onSuccess(crmbusinessdetailbean);
        }
    }

    @Override
    public void onFailure(String err, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(err, errorCode);
    }
}
