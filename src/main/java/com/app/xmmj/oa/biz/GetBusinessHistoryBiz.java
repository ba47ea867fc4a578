/*
 * Loads a page of log entries for one CRM business record from Api/Customer/getBusinessLogList and
 * returns them as a list of CrmBusinessHistoryBean. Unlike the analysis classes, the body carries
 * no company_id, only the optional token, business_id, limit and page.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.CrmBusinessHistoryBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBusinessHistoryBiz extends HttpBiz {

    /**
     * onSuccess gets the list built by parseList, and onFail gets the error text and code.
     */
    public interface OnListener {

        public void onSuccess(List<CrmBusinessHistoryBean> list);

        public void onFail(String error, int errno);
    }

    private OnListener mListener;

    public GetBusinessHistoryBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * 请求日志
     */
    public void request(String businessId, int page, int limit) {
        // page and limit arrive in that order, but the body is filled limit first; key order
        // inside the JSON object carries no meaning.
        isShowLoading(true);
        JSONObject paramJson = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                paramJson.put("key", preferences.getCurrentTokenInfo());
            }
            paramJson.put("business_id", businessId);
            paramJson.put("limit", limit);
            paramJson.put("page", page);
            doOInPost("Api/Customer/getBusinessLogList", paramJson);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic List<CrmBusinessHistoryBean> type
            // at runtime, so the element type survives erasure when it is passed to parseList.
            Type type = new TypeToken<List<CrmBusinessHistoryBean>>() {
            }.getType();
            List<CrmBusinessHistoryBean> list = parseList(response, type);
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String err, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null)
            mListener.onFail(err, errorCode);
    }
}
