/*
 * Deletes one announcement comment by posting its id and an is_creator flag, with the stored token
 * and company id, under code "1058". The listener is typed as
 * OAAnnouncementCommentReplyBiz.OnCallbackListener, so callers pass an implementation of that
 * interface. That interface has the same onSuccess and onFailure shape as the one declared here.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除公告评论
 */
public class OAAnnouncementDeleteReplyBiz extends HttpBiz {

    private OAAnnouncementCommentReplyBiz.OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();
        void onFailure(String errorInfo,int code);
    }

    public OAAnnouncementDeleteReplyBiz(OAAnnouncementCommentReplyBiz.OnCallbackListener listener){
        this.listener = listener;
    }

    /**
     * isCreator is passed through as a string, unchanged, and a null or empty value leaves
     * is_creator out of the body.
     */
    public void request(String id,String isCreator){
        JSONObject object = new JSONObject();
        try {
          DaoSharedPreferences config = DaoSharedPreferences.getInstance();
          if (!TextUtils.isEmpty(config.getCurrentTokenInfo()))
            object.put("key", config.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(config.getCompanyId())) {
                object.put("company_id", config.getCompanyId());
            }
          // The comment id goes under "id", not under "notice_id" as in the announcement-level
          // calls.
          if (!TextUtils.isEmpty(id))
            object.put("id", id);
          if (!TextUtils.isEmpty(isCreator))
            object.put("is_creator", isCreator);
          doOAPost("1058", object);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String content, int requestCode) {

        if(listener != null) {

            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String content, int errorCode, int requestCode) {

        if(listener != null) {
            listener.onFailure(content,errorCode);
        }
    }
}
