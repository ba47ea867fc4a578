/*
 * Loads the detail record of one announcement under code "1053" and hands the parsed
 * OAAnnouncementDetailsBean to OnAnnouncementListener. Unlike the other announcement calls,
 * request lets the caller name the company. It falls back to the company stored in
 * DaoSharedPreferences when none is given.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAnnouncementDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OA公告详情
 */
public class OAAnnouncementDetailsBiz extends HttpBiz {

    private OnAnnouncementListener listener;

    // 操作回调
    public interface OnAnnouncementListener {
        void onAnnouncementSuccess(OAAnnouncementDetailsBean article);
        void onFailure(String errorInfo,int code);
    }

    public OAAnnouncementDetailsBiz(OnAnnouncementListener listener){
        this.listener = listener;
    }

    public void request(String id,String companyId){
        JSONObject object = new JSONObject();
        try {
          DaoSharedPreferences config = DaoSharedPreferences.getInstance();
          if (!TextUtils.isEmpty(config.getCurrentTokenInfo()))
            object.put("key", config.getCurrentTokenInfo());
            // A non-empty companyId argument wins. Otherwise the stored company id is used, and if
            // that is empty too the field is omitted. Example: companyId "" with stored "12" sends
            // company_id "12".
            if (!TextUtils.isEmpty(companyId)) {
                object.put("company_id", companyId);
            } else {
                if (!TextUtils.isEmpty(config.getCompanyId()))
                    object.put("company_id", config.getCompanyId());
            }
          if (!TextUtils.isEmpty(id))
            object.put("id", id);
          doOAPost("1053", object);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String content, int requestCode) {

        if(listener != null) {
            // 解析返回数据
            OAAnnouncementDetailsBean article = parse(content, OAAnnouncementDetailsBean.class);
            listener.onAnnouncementSuccess(article);
        }
    }

    @Override
    public void onFailure(String content, int errorCode, int requestCode) {

        if(listener != null) {
            listener.onFailure(content,errorCode);
        }
    }
}
