/*
 * Deletes one attachment by posting its id, the session token and a fixed type of "and" to
 * Oa/OaAttach/delAttach. Any response is reported as onSuccess, and failures pass on their content
 * and error code.
 */
package com.app.xmmj.group.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除附件
 */

public class DeleteAnnexBiz extends HttpBiz {
    private Callback mCallback;

    public DeleteAnnexBiz(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public interface Callback {
        void onSuccess();

        void onFailure(String message, int code);
    }

    public void request(String id) {
        JSONObject rootJson = new JSONObject();

        try {
            rootJson.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());

            rootJson.put("type", "and");

            // A null or empty id is left out of the body, and the request is still posted.
            if (!TextUtils.isEmpty(id)) {
                rootJson.put("id", id);
            }

            doOInPost("Oa/OaAttach/delAttach", rootJson);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (mCallback != null) {
            // No part of the response is read.
            mCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(String content, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(content, errorCode);
        }
    }
}
