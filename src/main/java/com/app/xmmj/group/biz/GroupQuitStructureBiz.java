/*
 * Sends a quit notice in the organization structure. request posts the token, apply_id, accept_id
 * and apply_type to "Orgnize/Store/orgnizeQuit". The QuitListener gets an empty onSuccess for any
 * reply, or the error text and code.
 */
package com.app.xmmj.group.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

//架构退出通知
public class GroupQuitStructureBiz extends HttpBiz {

    public interface QuitListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }

    private QuitListener onQuitListener;

    public GroupQuitStructureBiz(QuitListener onQuitListener) {

        this.onQuitListener = onQuitListener;
    }

    /**
     * Both ids are passed through even when empty; only a blank token is left out. A JSONException
     * while building the body is swallowed, so neither listener method is called.
     */
    public void request(String apply_id, String accept_id, int apply_type) {

        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                obj.put("key", instance.getCurrentTokenInfo());
            }

            obj.put("apply_id", apply_id);
            obj.put("accept_id", accept_id);
            obj.put("apply_type", apply_type);

            doOInPost("Orgnize/Store/orgnizeQuit", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {

        // The reply body is ignored.
        if (onQuitListener != null) {
            onQuitListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {

        // The request code from the base class is not forwarded.
        if (onQuitListener != null) {
            onQuitListener.onFailure(error, errorCode);
        }
    }
}
