/*
 * Posts a comment on an announcement under operation code "1055" and reports the outcome to a
 * listener. The body carries the stored token and company id together with notice_id, content and
 * an optional id taken from replyId, and each of these is left out when empty. onResponse ignores
 * the response body and simply calls onSuccess.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布公告评论
 */
public class OAAnnouncementCommentReplyBiz extends HttpBiz {

    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();
        void onFailure(String errorInfo,int code);
    }

    public OAAnnouncementCommentReplyBiz(OnCallbackListener listener){
        this.listener = listener;
    }

    public void request(String id,String content,String replyId){
        JSONObject object = new JSONObject();
        try {
          DaoSharedPreferences config = DaoSharedPreferences.getInstance();
          // The braceless if guards only the key put, so company_id is checked on its own.
          if (!TextUtils.isEmpty(config.getCurrentTokenInfo()))
            object.put("key", config.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(config.getCompanyId())) {
                object.put("company_id", config.getCompanyId());
            }
          if (!TextUtils.isEmpty(id))
            object.put("notice_id", id);
          if (!TextUtils.isEmpty(content))
            object.put("content", content);
          // replyId is sent under the field name "id", and when it is null or empty the field is
          // left out entirely.
          if (!TextUtils.isEmpty(replyId))
            object.put("id", replyId);
          doOAPost("1055", object);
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
