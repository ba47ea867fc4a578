/*
 * Fetches a page of comments for one item. request builds a JSON body from the stored token and
 * company id plus the caller's type, source and page, and posts it through doOAPost under code
 * "1171". The reply comes back through the overridden onResponse, which turns it into a List of
 * OACommentListBean for OnCallbackListener.onSuccess. onFailure passes the message and error code
 * on unchanged. The listener is fixed at construction, so one instance reports to one receiver.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OACommentListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListBiz extends HttpBiz {

    /**
     * Set once by the constructor. When it is null, onFailure and the parsing branch of onResponse
     * call nothing.
     */
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(List<OACommentListBean> list);

        void onFailure(String message, int code);
    }

    public CommentListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Each optional field is added only when TextUtils.isEmpty is false, so null and "" are both
     * left out of the body.
     */
    public void request(String type, String source, String maxid, String page) {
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
            // Page size is fixed at 50 whatever the caller does, while page is sent as the
            // caller's string.
            jsonObject.put("limit", 50);
            if (!TextUtils.isEmpty(page)) {
                jsonObject.put("page", page);
            }
            doOAPost("1171", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        List<OACommentListBean> list;
        // A body starting with "{" is treated as carrying no list and yields an empty list, so
        // "{}" gives onSuccess a list of size 0. Anything else, such as a "[...]" array, goes
        // through parseList.
        if (response.startsWith("{")) {
            list = new ArrayList<>();
            listener.onSuccess(list);
        } else if (listener != null) {
            // The anonymous TypeToken subclass keeps the full List<OACommentListBean> type at
            // runtime, which a plain List.class would lose to erasure.
            Type type = new TypeToken<List<OACommentListBean>>() {
            }.getType();
            list = parseList(response, type);
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(response, errorCode);
        }
    }
}
