/*
 * Posts a name as store_name to the store-name check endpoint along with the session token. The
 * HttpBiz base later calls onResponse or onFailure, and each forwards to the Callback only when
 * one was given.
 */
package com.app.xmmj.group.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检验圈子名称
 */

public class CheckGroupNameBiz extends HttpBiz {
    private Callback mCallback;

    public CheckGroupNameBiz(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public interface Callback {
        void onCheckSuccess(int flag);

        void onCheckFailure(String message, int code);
    }

    public void request(String name) {
        JSONObject rootJson = new JSONObject();

        // If building the JSON throws, nothing is posted and the callback gets no call.
        try {
            rootJson.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());

            rootJson.put("store_name",name);
            doOInPost("Orgnize/MyStore/checkStoreName",rootJson);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (mCallback != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // optInt gives 0 when flag is missing or not numeric; a body that is not a JSON
                // object is only logged, and the callback is not called.
                mCallback.onCheckSuccess(jsonObject.optInt("flag"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String content, int errorCode, int requestCode) {
        if (mCallback != null) {
            // The callback receives errorCode as its code argument; the request code is dropped.
            mCallback.onCheckFailure(content, errorCode);
        }
    }
}
