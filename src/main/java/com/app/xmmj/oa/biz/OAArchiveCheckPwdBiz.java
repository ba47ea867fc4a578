/*
 * Checks an archive password by posting the id and password to the "Api/Archive/checkPwd" path
 * through doOInPost. The raw response goes back to an optional listener. Only the session key is
 * taken from DaoSharedPreferences; no company id is sent.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAArchiveCheckPwdBiz extends HttpBiz {

    public interface OnCallbackListener {
        void onSuccess(String json);

        void onFailure(String msg, int code);
    }

    private OnCallbackListener listener;

    public OAArchiveCheckPwdBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * id and password are added only when non-empty. An empty password therefore posts a body
     * without a "password" field rather than an empty string. A JSONException skips the post.
     */
    public void request(String id, String password) {
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                obj.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(id)) {
                obj.put("id", id);
            }
            if (!TextUtils.isEmpty(password)) {
                obj.put("password", password);
            }
            doOInPost("Api/Archive/checkPwd", obj);
        } catch (JSONException e) {
        }
    }

    /**
     * Hands back the unparsed response; any check of whether the password matched happens in the
     * listener.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    /**
     * requestCode is dropped when the failure is passed on.
     */
    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (listener != null) {
            listener.onFailure(msg, code);
        }
    }
}
