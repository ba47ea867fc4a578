/*
 * Pages through members from Company/MyStore/getLocationMemberList and hands them to the listener
 * as a list of IntenviewMemberListBean. The caller passes the company id itself, and only the
 * token comes from DaoSharedPreferences. The reply is read through the inherited parseList with a
 * List type token.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.IntenviewMemberListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetInterviewMemberListBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<IntenviewMemberListBean> bean);

        void onFail(String error, int code);
    }

    public GetInterviewMemberListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Every argument is a String and is sent untouched: typeID goes out as "id", pageSize as
     * "pagesize" and pageNumber as "pagenum". For example, page 2 with 20 per page is sent as
     * pagesize "20" and pagenum "2".
     */
    public void request(String companyId,String type,String typeID,String pageSize,String pageNumber) {
        JSONObject obj = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            obj.put("key", key);
            obj.put("company_id", companyId);
            obj.put("type", type);
            obj.put("id", typeID);
            obj.put("pagesize", pageSize);
            obj.put("pagenum", pageNumber);
            String url = "Company/MyStore/getLocationMemberList";
            doOInPost(url, obj);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            List<IntenviewMemberListBean> beanList = parseList(response, new TypeToken<List<IntenviewMemberListBean>>() {
            }.getType());
            mListener.onSuccess(beanList);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }
}
