/*
 * Adds a tracking comment through Api/Resume/addSendComment. It sends the text along with a send
 * id and an id, and reports only success or failure to a Callback. No loading indicator is used.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SendResumeTrackBiz extends HttpBiz {

    private Callback mCallback;

    public SendResumeTrackBiz(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * sendId goes out under the key send_id; all three values are put unchecked.
     */
    public void request(String content, String sendId, String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", sharedPreferences.getCurrentTokenInfo());
            }
            jsonObject.put("content", content);
            jsonObject.put("send_id", sendId);
            jsonObject.put("id", id);
            doOInPost("Api/Resume/addSendComment", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        // Any response counts as success and its body is ignored.
        if (mCallback != null) {
            mCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }

    /**
     * onFailure carries the HttpBiz message and error code as state.
     */
    public interface Callback {
        void onSuccess();

        void onFailure(String message, int state);
    }
}
