/*
 * Requests a page of the announcement list under code "1051" and delivers it as a single
 * OAAnnouncementListBean. The two request overloads build the body differently. The two-argument
 * one takes company_id from stored settings and sends a fixed limit of 50. The three-argument one
 * takes company_id and limit from its arguments and sends each only when non-empty. Both end in
 * the same post, so onResponse handles them alike.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;
import android.util.Log;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAnnouncementListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OA公告列表
 */
public class OAAnnouncementListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(OAAnnouncementListBean messages);
        void onFailure(String errorInfo,int code);
    }

    public OAAnnouncementListBiz(OnCallbackListener listener){
        this.listener = listener;
    }

    /**
     * The page size here is fixed at the integer 50, and page is sent as the given string when
     * non-empty.
     */
    public void request(String limit,String page){
        JSONObject object = new JSONObject();
        try {
          DaoSharedPreferences config = DaoSharedPreferences.getInstance();
          if (!TextUtils.isEmpty(config.getCurrentTokenInfo()))
            object.put("key", config.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(config.getCompanyId())) {
                object.put("company_id", config.getCompanyId());
            }
            object.put("limit", 50);
          if (!TextUtils.isEmpty(page))
            object.put("page", page);
          doOAPost("1051", object);
        } catch (JSONException e) {
        }
    }

    /**
     * There is no fallback to the stored company id here, so an empty companyId leaves company_id
     * out. limit is sent as a string, for example "20", rather than as an integer.
     */
    public void request(String limit, String page, String companyId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences config = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(config.getCurrentTokenInfo()))
                object.put("key", config.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(companyId)) {
                object.put("company_id", companyId);
            }
            if (!TextUtils.isEmpty(limit))
                object.put("limit", limit);
            if (!TextUtils.isEmpty(page))
                object.put("page", page);
            doOAPost("1051", object);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String content, int requestCode) {
        // Every raw response body is written to the log at error level before it is parsed.
        Log.e("公告详情列表", content);
        if(listener != null) {
            // 解析返回数据
            OAAnnouncementListBean messages = parse(content, OAAnnouncementListBean.class);
            listener.onSuccess(messages);
        }
    }

    @Override
    public void onFailure(String content, int errorCode, int requestCode) {

        if(listener != null) {
            listener.onFailure(content,errorCode);
        }
    }

}
