/*
 * Fetches a page of customer records for the CRM index screen. request or requestnew builds a JSON
 * body from the stored token, the company id and the caller's filters, then posts it to the
 * customer-list path. onResponse splits the reply into an unread count and a customer list and
 * hands both to the OnListener given at construction, while onFailure passes the message and code
 * on. Each request method shows the loading indicator, and both callbacks hide it.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.CrmIndexListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCrmIndexListBiz extends HttpBiz {
    /**
     * May be null; then both callbacks only hide the loading indicator and drop the result.
     */
    private OnListener mListener;

    public GetCrmIndexListBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * Basic query: only is_permission, keyword and page come from the caller, and limit is fixed
     * at 50.
     */
    public void request(String is_permission, String keyword, int page) {
        isShowLoading(true);
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // Token and company id are added only when the stored values are non-empty, so without
            // them the body lacks key and company_id instead of holding empty strings.
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                obj.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                obj.put("company_id", dao.getCompanyId());
            }
            obj.put("is_permission", is_permission);
            obj.put("keyword", keyword);
            obj.put("limit", 50);
            obj.put("page", page);
            // A JSONException from any put above skips this call, so no request goes out and no
            // listener method runs.
            doOInPost("Api/Customer/getCustomerList", obj);
        } catch (JSONException e) {
        }
    }

    /**
     * Same endpoint and page size as request, plus filters: category, intention, source and
     * tracker ids are added only when non-empty, so null or "" means no filter. year_id and
     * month_id are always put, and Android's JSONObject.put drops a name whose value is null.
     */
    public void requestnew(String is_permission, String keyword,String category_id,String intention_id,String  source_id,String  tracker_id, int page,String year_id, String month_id) {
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
            obj.put("is_permission", is_permission);
            obj.put("keyword", keyword);
            if (!TextUtils.isEmpty(category_id)) {
                obj.put("category_id", category_id);
            }
            if (!TextUtils.isEmpty(intention_id)) {
                obj.put("intention_id", intention_id);
            }
            if (!TextUtils.isEmpty(source_id)) {
                obj.put("source_id", source_id);
            }
            if (!TextUtils.isEmpty(tracker_id)) {
                obj.put("tracker_id", tracker_id);
            }
            obj.put("limit", 50);
            obj.put("year_id", year_id);
            obj.put("month_id", month_id);
            obj.put("page", page);
            doOInPost("Api/Customer/getCustomerList", obj);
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
            try {
                // The reply is read as a wrapper object; a body that is not valid JSON goes to the
                // catch below, and the listener is not called.
                JSONObject jsonObject=new JSONObject(response);
                // optInt gives 0 when unread_count is missing or not numeric, so onSuccess then
                // gets 0 rather than an error.
                int red = jsonObject.optInt("unread_count");
                Type type = new TypeToken<List<CrmIndexListBean>>() {
                }.getType();
                // Only the data field becomes the list; optString yields an empty string when data
                // is absent.
                List<CrmIndexListBean> bean = parseList(jsonObject.optString("data"), type);
                mListener.onSuccess(bean,red);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public interface OnListener {
        void onSuccess(List<CrmIndexListBean> bean,int red);

        void onFail(String msg, int code);
    }
}
