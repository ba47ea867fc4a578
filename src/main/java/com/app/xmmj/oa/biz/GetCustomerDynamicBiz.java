/*
 * Loads one page of activity log entries for a single customer. request posts the stored token and
 * company id, each only when non-empty, with the customer id, limit and page to the customer log
 * path. onResponse parses the whole reply as a list of CrmCustormerDynamicBean for the OnListener.
 * Both callbacks hide the loading indicator that request shows.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.CrmCustormerDynamicBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCustomerDynamicBiz extends HttpBiz {
    private OnListener mListener;

    public GetCustomerDynamicBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * The argument order is page then limit, and the caller chooses the page size: request(id, 2,
     * 20) posts page 2 with limit 20.
     */
    public void request(String customer_id, int page, int limit) {
        isShowLoading(true);
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                obj.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                obj.put("company_id", dao.getCompanyId());
            }
            // customer_id is always put; a null id leaves it out of the body.
            obj.put("customer_id", customer_id);
            obj.put("limit", limit);
            obj.put("page", page);
            doOInPost("Api/Customer/getCustomerLogList", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            Type type = new TypeToken<List<CrmCustormerDynamicBean>>() {
            }.getType();
            List<CrmCustormerDynamicBean> bean = parseList(response, type);
            mListener.onSuccess(bean);
        }
    }

    public interface OnListener {
        void onSuccess(List<CrmCustormerDynamicBean> bean);

        void onFail(String msg, int code);
    }
}
