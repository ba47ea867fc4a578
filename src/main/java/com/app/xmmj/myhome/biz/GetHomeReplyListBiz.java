/*
 * Loads one page of comments for a home. request posts the token, the home id and paging values.
 * onResponse parses the reply into MineHomeReplyBean objects for the Callback, and onFailure
 * forwards the message and code. Nothing is delivered when the callback is null.
 */
package com.app.xmmj.myhome.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.myhome.bean.MineHomeReplyBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package com.app.xmmj.myhome.biz
 * @ClassName: GetHomeReplyListBiz
 * @Description: 查询评论列表
 */
public class GetHomeReplyListBiz extends HttpBiz {
    private Callback mCallback;

    public GetHomeReplyListBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * page is sent as pagenum with a fixed page size of 50, and id becomes group_id. The from
     * argument is not written into the body.
     */
    public void request(int page, int from, String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("group_id", id);
            object.put("pagesize", 50);
            object.put("pagenum", page);
            doOInPost("YSY/MemberLapp/Home_comment_list", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            // The TypeToken subclass carries List<MineHomeReplyBean> to parseList, so each element
            // is built as a reply bean.
            List<MineHomeReplyBean> replies = parseList(result, new TypeToken<List<MineHomeReplyBean>>() {
            }.getType());
            mCallback.onSuccess(replies);
        }
    }

    @Override
    public void onFailure(String errorMsg, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(errorMsg, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(List<MineHomeReplyBean> replies);

        void onFailure(String msg, int status);
    }
}
