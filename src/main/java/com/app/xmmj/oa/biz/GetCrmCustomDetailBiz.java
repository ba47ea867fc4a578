/*
 * Loads one CRM customer record from Api/Customer/getCustomerInfo by id and page and returns it as
 * a CrmCutomerDetailBean. The caller picks the page, but the page size is fixed at 50.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GetCrmCustomDetailBiz
 */

public class GetCrmCustomDetailBiz extends HttpBiz {

    public interface OnListener {

        public void onSuccess(CrmCutomerDetailBean crmcutomerdetailbean);

        public void onFail(String error, int errno);

    }

    /**
     * A null listener means responses are ignored without being parsed.
     */
    private OnListener mListener;

    public GetCrmCustomDetailBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * 获客户信息
     *
     * @param id   客户id
     * @param page 查询页数
     */
    public void request(String id, int page) {
        isShowLoading(true);
        JSONObject paramJson = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                paramJson.put("key", preferences.getCurrentTokenInfo());
            }
            // Here company_id is included only when non-empty, the same rule as for key, whereas
            // the analysis classes always send it.
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                paramJson.put("company_id", preferences.getCompanyId());
            }
            paramJson.put("id", id);
            // limit is hardcoded to 50, so only page varies between calls.
            paramJson.put("limit", 50);
            paramJson.put("page", page);
            doOInPost("Api/Customer/getCustomerInfo", paramJson);
        } catch (JSONException e) {
        }
    }


    /**
     * Parsing is guarded only by the listener check, and the result goes straight to onSuccess.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            CrmCutomerDetailBean crmcutomerdetailbean = parse(response, CrmCutomerDetailBean.class);
            mListener.onSuccess(crmcutomerdetailbean);
        }
    }

    /**
     * Forwards err and errorCode and drops requestCode.
     */
    @Override
    public void onFailure(String err, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(err, errorCode);
    }

}
