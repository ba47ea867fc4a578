/*
 * Deletes an announcement by posting its id as notice_id, along with the stored token and company
 * id, under code "1052". Success is reported without reading the response body, and a failure
 * passes the server's message and error code to the listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除公告
 */
public class OAAnnouncementDeleteBiz extends HttpBiz{

    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();
        void onFailure(String errorInfo,int code);
    }

    public OAAnnouncementDeleteBiz(OnCallbackListener listener){
        this.listener = listener;
    }

    public void request(String id){
        JSONObject object = new JSONObject();
        try {
          DaoSharedPreferences config = DaoSharedPreferences.getInstance();
          if (!TextUtils.isEmpty(config.getCurrentTokenInfo()))
            object.put("key", config.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(config.getCompanyId())) {
                object.put("company_id", config.getCompanyId());
            }
          // With an empty id the request is still sent, only without notice_id.
          if (!TextUtils.isEmpty(id))
            object.put("notice_id", id);
          doOAPost("1052", object);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String content, int requestCode) {

        // Any response that reaches this handler counts as success, and the content string is not
        // inspected.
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
