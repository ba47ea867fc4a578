/*
 * Renames an attachment. request posts the token, the new name and the attachment's path to
 * "Oa/OaAttach/changeAttach". The Callback gets a bare onSuccess for any reply, or the error text
 * and code on failure.
 */
package com.app.xmmj.group.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  重命名附件
 */

public class RenameAnnexBiz extends HttpBiz {
    public interface Callback {

        void onSuccess();

        void onFailure(String msg, int code);
    }

    private Callback mCallback;


    public void request(String newName, String urlPath) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The new name is sent twice: always under "name", and under "newName" only when it is
            // non-empty. For "a.pdf" both keys carry "a.pdf"; an empty name sends "name" as "" and
            // no "newName".
            obj.put("name", newName);
            if (!TextUtils.isEmpty(newName)) {
                obj.put("newName", newName);
            }
            // urlPath travels under the key "id", not "url" as in RemoveAnnexBiz, and is left out
            // when empty.
            if (!TextUtils.isEmpty(urlPath)) {
                obj.put("id", urlPath);
            }
            doOInPost("Oa/OaAttach/changeAttach", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {

        // Success is not checked against the reply text.
        if (mCallback != null) {
            mCallback.onSuccess();
        }
    }

    public RenameAnnexBiz(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(error, errorCode);
        }
    }
}
