/*
 * Fetches the comment list of one announcement and hands it to a listener. request builds a JSON
 * body from the stored token and company id plus the notice id and page, and posts it under
 * operation code "1054". The result comes back through onResponse or onFailure, which forward it
 * to the OnCallbackListener given at construction.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OACommentListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告评论列表
 */
public class OAAnnouncementCommentListBiz extends HttpBiz{

    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(List<OACommentListBean> messages);
        void onFailure(String errorInfo,int code);
    }

    public OAAnnouncementCommentListBiz(OnCallbackListener listener){
        this.listener = listener;
    }

    public void request(String id,String limit,String page){
        JSONObject object = new JSONObject();
        try {
          DaoSharedPreferences config = DaoSharedPreferences.getInstance();
          // Only the "key" put is guarded by this if, and the company_id check below runs whether
          // or not a token is stored.
          if (!TextUtils.isEmpty(config.getCurrentTokenInfo()))
            object.put("key", config.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(config.getCompanyId())) {
                object.put("company_id", config.getCompanyId());
            }
          if (!TextUtils.isEmpty(id))
            object.put("notice_id", id);
            // The page size sent is always the integer 200.
            object.put("limit", 200);
          if (!TextUtils.isEmpty(page))
            object.put("page", page);
          doOAPost("1054", object);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String content, int requestCode) {

        if(listener != null) {
            // Listeners must accept null as the no-data case, because a body that starts with '{'
            // ends in onSuccess(null).
            if(content.startsWith("[")) {// 以'['开头则为数组，才按列表解析
                List<OACommentListBean> messages = parseList(content, new TypeToken<List<OACommentListBean>>(){}.getType());
                listener.onSuccess(messages);
            }else{// 否则返回数据为空
                listener.onSuccess(null);
            }
        }
    }

    @Override
    public void onFailure(String content, int errorCode, int requestCode) {

        if(listener != null) {
            listener.onFailure(content,errorCode);
        }
    }
}
