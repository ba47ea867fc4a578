/*
 * Posts a meeting comment under code 1127 and reports only success or failure to the listener.
 * When reply_id is non-empty, it is sent as id alongside meeting_id and content.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAMeetingCommentReleaseBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAMeetingCommentReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    //评论
    public void request(String id, String content, String reply_id) {
        JSONObject json = new JSONObject();


        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                json.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", dao.getCompanyId());
            }

            // Two separate ids meet here: id is sent as meeting_id and reply_id as id, and each is
            // skipped when empty.
            if (!TextUtils.isEmpty(id)) {
                json.put("meeting_id", id);
            }
            if (!TextUtils.isEmpty(content)) {
                json.put("content", content);
            }
            if (!TextUtils.isEmpty(reply_id)) {
                json.put("id", reply_id);
            }
            doOAPost("1127", json);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // onSuccess carries no data, and neither the reply body nor the request code is read.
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
