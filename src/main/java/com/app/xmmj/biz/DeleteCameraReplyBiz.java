/*
 * Posts a token and an id to the YSY/MemberLapp/DeviceReplyDel endpoint, then relays the raw
 * result or the error text and code to a Callback. Unlike most requests here, the key is taken
 * from getCurrentTokenInfo rather than getCurrentTokenCode.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCameraReplyBiz extends HttpBiz {

    private Callback mCallback;

    public DeleteCameraReplyBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(String id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            object.put("key", dao.getCurrentTokenInfo());
            object.put("id", id);
            // The post is inside the try, so a JSONException while building the body means nothing
            // is sent and no callback fires.
            doOInPost("YSY/MemberLapp/DeviceReplyDel", object);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            mCallback.onDeleteSuccess(result);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onDeleteFailure(error, errorCode);
        }
    }

    public interface Callback {
        void onDeleteSuccess(String result);
        void onDeleteFailure(String error, int errorNo);
    }
}
