/*
 * Posts a new comment. request collects the stored token and company id with the caller's type,
 * source id and text into a JSON body, and sends it through doOAPost under code "1170". The reply
 * body is not read: any onResponse counts as success and calls the listener's no-argument
 * onSuccess, while onFailure forwards the message and error code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentReleaseBiz extends HttpBiz {

    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();
        void onFailure(String message, int code);
    }

    public CommentReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Every field, content included, is added only when non-empty, so a null or "" comment text
     * sends a body with no content key at all.
     */
    public void request(String type, String source, String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jsonObject.put("company_id", daoSharedPreferences.getCompanyId());
            }
            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("type", type);
            }
            if (!TextUtils.isEmpty(source)) {
                jsonObject.put("source_id", source);
            }
            if (!TextUtils.isEmpty(content)) {
                jsonObject.put("content", content);
            }
            // If a put throws JSONException, the catch below swallows it and nothing is posted, so
            // neither callback runs.
            doOAPost("1170", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The response text is discarded, so callers learn only that the call came back.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(response, errorCode);
        }
    }
}
