/*
 * Loads one page of messages of a chosen category and delivers them as a list of
 * OAModelNewMessageBean. request builds a body with the stored token and company id, a fixed limit
 * of 50 and the page number, then picks the operation code from type. The reply is parsed as a
 * JSON array in onResponse.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAModelNewMessageBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class OAAnnouncementMessageBiz extends HttpBiz {

    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(List<OAModelNewMessageBean> messages);
        void onFailure(String errorInfo,int code);
    }

    public OAAnnouncementMessageBiz(OnCallbackListener listener){
        this.listener = listener;
    }

    /**
     * type selects the operation code: for example, 0 posts "11491", 1 posts "1087" and 10 posts
     * "1257". Type 8, or any value outside 0 to 10, sends nothing, so neither listener callback
     * fires for that call.
     */
    public void request(int currentPage, int type){
        JSONObject object = new JSONObject();
        try {
          DaoSharedPreferences config = DaoSharedPreferences.getInstance();
          if (!TextUtils.isEmpty(config.getCurrentTokenInfo()))
            object.put("key", config.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(config.getCompanyId())) {
                object.put("company_id", config.getCompanyId());
            }
            object.put("limit", 50);
            // currentPage goes in as an integer, unlike the string page of the other list calls.
            object.put("page", currentPage);
          if (type == 0) {
              doOAPost("11491", object);
          } else if (type == 1) {
              doOAPost("1087", object);
          } else if (type == 2) {
              doOAPost("10691", object);
          } else if (type == 3) {
              doOAPost("1181", object);
          } else if (type == 4) {
              doOAPost("10491", object);
          } else if (type == 5) {
              doOAPost("1079", object);
          } else if (type == 6) {
              doOAPost("1117", object);
          } else if (type == 7) {
              doOAPost("1057", object);
          } else if (type == 8) {
              // 此类型不发请求
          } else if (type == 9) {
              doOAPost("1109", object);
          } else if (type == 10) {
              doOAPost("1257", object);
          }
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String content, int requestCode) {

        if(listener != null) {
            // 解析返回数据
            List<OAModelNewMessageBean> messages = parseList(content, new TypeToken<List<OAModelNewMessageBean>>(){}.getType());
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
