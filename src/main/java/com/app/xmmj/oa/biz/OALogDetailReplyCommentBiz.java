/*
 * Sends a new comment or a reply for a log entry to the OA backend, and reports only whether the
 * call succeeded. Both request methods build a JSON body from the stored token and company id plus
 * the caller's fields. They then post it with a code that picks the action: 1049 for a comment and
 * 1038 for a reply. The reply body is never read. onResponse and onFailure forward to the listener
 * given at construction, which may be null.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OALogDetailReplyCommentBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OALogDetailReplyCommentBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    //评论
    public void request(String id, String content) {
        JSONObject json = new JSONObject();


        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                json.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", dao.getCompanyId());
            }
            // Each field is added only when non-empty, so a null or empty id sends no log_id key
            // at all.
            if (!TextUtils.isEmpty(id)) {
                json.put("log_id", id);
            }
            if (!TextUtils.isEmpty(content)) {
                json.put("content", content);
            }
            doOAPost("1049", json);

        } catch (JSONException e) {
        }
    }


    //回复
    public void replyRequest(String id, String content) {
        JSONObject json = new JSONObject();


        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                json.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", dao.getCompanyId());
            }

            // Unlike the comment path, id is put without an empty check, so an empty string is
            // sent as is.
            json.put("id", id);

            if (!TextUtils.isEmpty(content)) {
                json.put("content", content);
            }
            doOAPost("1038", json);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(result, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String result, int error_no);
    }
}
