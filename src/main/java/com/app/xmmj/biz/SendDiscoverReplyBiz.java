/*
 * Posts the given text as "content" to "Communication/Index/addNearbyBoard" and reports plain
 * success or failure through a Callback. The token is read from DaoSharedPreferences, and the
 * callback is fixed by the constructor at the end of the class.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SendDiscoverReplyBiz extends HttpBiz {
    private Callback mCallback;

    public interface Callback{
        void onSuccess();
        void onFailure(String error, int code);
    }

    public void request(String msg) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            // When no token is stored, "key" is left out and the request is still sent without it.
            // The token is read twice, once for the check and once for the put.
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                json.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            json.put("content", msg);
            doOInPost("Communication/Index/addNearbyBoard",json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        // The reply body is ignored; reaching this callback alone counts as success.
        if (mCallback!=null){
            mCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mCallback!=null){
            mCallback.onFailure(error,code);
        }
    }

    public SendDiscoverReplyBiz(Callback callback){
        mCallback = callback;
    }
}
