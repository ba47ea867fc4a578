/*
 * Deletes one resume-tracking comment by id through Api/Resume/deleteSendComment and tells a
 * listener whether the call succeeded or failed. Unlike some sibling request classes, it never
 * shows or clears the loading indicator.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAHRDeleteTrackBiz extends HttpBiz {

    private OnDeleteCallbackListener listener;

    public OAHRDeleteTrackBiz(OnDeleteCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", sharedPreferences.getCurrentTokenInfo());
            }
            // A null or empty id is left out of the body, so the request still goes out carrying
            // only the token.
            if (!TextUtils.isEmpty(id)) {
                jsonObject.put("id", id);
            }
            doOInPost("Api/Resume/deleteSendComment", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        // The response body is not read; any response counts as success.
        if(listener != null){
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if(listener != null){
            listener.onFailure(message,errorCode);
        }
    }


    /**
     * onFailure gets HttpBiz's message and error code; onSuccess carries no data.
     */
    public interface OnDeleteCallbackListener{
        void onSuccess();
        void onFailure(String message,int state);
    }
}
