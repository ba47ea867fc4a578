/*
 * Adds a comment to a home by posting the token, the home id as group_id and the text. The
 * server's raw reply goes to the Callback. onResponse calls the callback without a null check, so
 * one must be supplied at construction.
 */
package com.app.xmmj.myhome.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package com.app.xmmj.myhome.biz
 * @ClassName: SendHomeCommentBiz
 * @Description: 添加评论接口
 */
public class SendHomeCommentBiz extends HttpBiz {
    private Callback mCallback;

    /**
     * id is the home and content is the comment text. A JSONException while building the body is
     * caught, and no request is sent.
     */
    public void request(String id, String content) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("group_id", id);
            object.put("content", content);
            doOInPost("YSY/MemberLapp/Home_comment", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        mCallback.onSuccess(result);
    }

    @Override
    public void onFailure(String errorMsg, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(errorMsg, errorCode);
        }
    }

    public SendHomeCommentBiz(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onSuccess(String response);

        void onFailure(String msg, int status);
    }
}
