/*
 * Publishes a comment on a company news item, sending the token and company id from preferences
 * with the caller's item id and text, and tells the listener when a response arrives.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 单个新闻评论发布
 */
public class CityCompanyNewsDetailCommentReleaseBiz extends HttpBiz {

    public interface OnCallbackListener {
        void onSuccess();
        void onFailure(String info, int flag);
    }

    private OnCallbackListener listener;

    public CityCompanyNewsDetailCommentReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * eventId is sent under event_id; like the other fields it is skipped when empty, so an empty
     * content string yields a body with no content key.
     */
    public void request(String eventId,String content) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                object.put("key", preferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                object.put("company_id", preferences.getCompanyId());
            }
            if (!TextUtils.isEmpty(eventId)) {
                object.put("event_id", eventId);
            }
            if (!TextUtils.isEmpty(content)) {
                object.put("content", content);
            }
            doOInPost("Company/Store/setComment", object);
        } catch (JSONException e) {
        }
    }
    @Override
    public void onResponse(String info, int requestCode) {
        // Unlike the null checks in the address and refund classes, any response, including a null
        // one, counts as success here, and the reply text is ignored.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String info, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(info, errorCode);
        }
    }


}
