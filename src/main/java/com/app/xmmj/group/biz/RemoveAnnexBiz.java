/*
 * Deletes an attachment named by its url. request posts the token and the url to
 * "Oa/OaAttach/removeAttach". The Callback gets a bare onSuccess for any reply, or the error text
 * and code on failure.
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


public class RemoveAnnexBiz extends HttpBiz {
    public interface Callback {

        void onSuccess();

        void onFailure(String msg, int code);
    }

    private Callback mCallback;


    /**
     * An empty urlPath still posts a request, carrying the token alone.
     */
    public void request(String urlPath) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            if (!TextUtils.isEmpty(urlPath)) {
                obj.put("url", urlPath);
            }
            doOInPost("Oa/OaAttach/removeAttach", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {

        // The reply body is not read, so success only means onResponse was reached.
        if (mCallback != null) {
            mCallback.onSuccess();
        }
    }

    public RemoveAnnexBiz(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(error, errorCode);
        }
    }
}
