/*
 * Sends a birthday or join announcement. The caller supplies the server path, and request posts
 * the token, company id, id and notice ids to it through doOAPost. Success carries no data,
 * because the reply body is ignored.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: NoticeReleaseBiz
 * @Description: 发送通讯录生日公告和入职公告
 */
public class NoticeReleaseBiz extends HttpBiz {
    public interface Callback {
        void onSuccess();
        void onFailure(String error, int responseCode);
    }

    private Callback mCallback;

    public NoticeReleaseBiz(Callback callback) {
        mCallback = callback;
    }


    /**
     * An empty or null path returns at once with no request and no callback, so the caller gets no
     * signal in that case.
     */
    public void request(String id, String notice_ids, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            DaoSharedPreferences cache = DaoSharedPreferences.getInstance();
            String key = cache.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(key)) {
                jo.put("key", key);
            }

            String company_id = cache.getCompanyId();
            if (!TextUtils.isEmpty(company_id)) {
                jo.put("company_id", company_id);
            }

            // id and notice_ids are each optional and are dropped from the body when empty.
            if (!TextUtils.isEmpty(id)) {
                jo.put("id", id);
            }

            if (!TextUtils.isEmpty(notice_ids)) {
                jo.put("notice_ids", notice_ids);
            }

            doOAPost(path, jo);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The response string is not read; any reply that reaches onResponse counts as success.
        if (mCallback != null) {
            mCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(error, errorCode);
        }
    }
}
