/*
 * Fetches the comments on a meeting by posting the meeting id under code 1126 with a limit of 50.
 * The reply is handed to the listener as a list of OACommentListBean.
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

public class OAMeetingCommentListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAMeetingCommentListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    //评论
    public void request(String id, String created_time, String page) {
        JSONObject json = new JSONObject();


        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                json.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", dao.getCompanyId());
            }

            // The id argument goes out as meeting_id, and an empty id omits the key.
            if (!TextUtils.isEmpty(id)) {
                json.put("meeting_id", id);
            }

            // limit is fixed at 50 and sent as a number, while page is sent only when non-empty.
            json.put("limit", 50);
            if (!TextUtils.isEmpty(page)) {
                json.put("page", page);
            }
            doOAPost("1126", json);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) {
            // Every successful reply is parsed as a comment list, and the TypeToken keeps the
            // element type for parseList.
            List<OACommentListBean> CommentList = parseList(result, new TypeToken<List<OACommentListBean>>() {
            }.getType());
            listener.onSuccess(CommentList);
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        // Errors reach the listener with the body text and error code, and nothing is parsed.
        if (listener != null) {
            listener.onFailure(result, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OACommentListBean> data);

        void onFailure(String result, int error_no);
    }
}
