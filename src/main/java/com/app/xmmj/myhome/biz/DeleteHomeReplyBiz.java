/*
 * Deletes one reply from a home and forwards the outcome to the Callback given to the constructor.
 * request builds a JSON body with the current token, the home id and the reply id, and posts it
 * through HttpBiz. The HttpBiz hooks onResponse and onFailure pass the raw result or the error on,
 * but only when a callback is set.
 */
package com.app.xmmj.myhome.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package com.app.xmmj.myhome.biz
 * @ClassName: DeleteHomeReplyBiz
 * @Description: 删除回复接口
 */
public class DeleteHomeReplyBiz extends HttpBiz {

    //key 操作者身份令牌
    //group_id 家庭id
    //id 回复id
    private Callback mCallback;

    /**
     * id is sent as group_id and replyId as id. A JSONException while building the body is caught,
     * and nothing is posted.
     */
    public void request(String id, String replyId) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("group_id", id);
            object.put("id", replyId);
            doOInPost("YSY/MemberLapp/Home_comment_del", object);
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
    public void onFailure(String errorMsg, int errorCode, int requestCode) {
        // errorCode is passed through unchanged. Only the request code is dropped.
        if (mCallback != null) {
            mCallback.onDeleteFailure(errorMsg, errorCode);
        }
    }

    public DeleteHomeReplyBiz(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onDeleteSuccess(String result);

        void onDeleteFailure(String msg, int status);
    }
}
