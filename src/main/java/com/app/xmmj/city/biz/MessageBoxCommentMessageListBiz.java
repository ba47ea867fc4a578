/*
 * Pages through two message lists that share one listener and one response handler. businessReply
 * posts to Communication/Message/ReplyMessageList, and buyerAppraise posts to
 * Communication/Message/commentMessageList. Both replies are parsed into lists of
 * MessageBoxCommentMessageBean. Because requestCode is ignored, a caller issuing both cannot tell
 * which list a reply belongs to.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.MessageBoxCommentMessageBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxCommentMessageListBiz extends HttpBiz {


    public MessageBoxCommentMessageListBiz(GeOrderMessageListListener listener) {
        mListener = listener;
    }

    /**
     * This single listener receives the results of both request methods.
     */
    private GeOrderMessageListListener mListener;

    public void businessReply(int pagenum) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // pagenum is sent as a string here, so page 3 goes out as "3", unlike the news lists,
            // which send a number.
            object.put("pagenum", "" + pagenum);
            doOInPost("Communication/Message/ReplyMessageList", object);
        } catch (JSONException e) {
        }
    }

    public void buyerAppraise(int pagenum) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("pagenum", "" + pagenum);
            // This request differs from businessReply only in its endpoint.
            doOInPost("Communication/Message/commentMessageList", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (!TextUtils.isEmpty(response)) {
            // The list is parsed before the listener check and passed on without a null check.
            List<MessageBoxCommentMessageBean> bean = parseList(response, new TypeToken<List<MessageBoxCommentMessageBean>>() {
            }.getType());
            if (mListener != null) {
                mListener.onSuccess(bean);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(message, errorCode);
    }

    public interface GeOrderMessageListListener {
        public void onSuccess(List<MessageBoxCommentMessageBean> beans);

        public void onFail(String msg, int code);
    }
}
