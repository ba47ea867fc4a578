/*
 * Pages through the news-desk message list. It posts the stored token and a page number to the
 * same newsMessageList path that the unpaged MessageBoxNewsDeskListBiz uses. Non-empty replies are
 * parsed into NewsMessage items for the listener, and failures pass the message and code through
 * unchanged.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.NewsMessage;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  新闻台 消息详情列表
 *
 */

public class MessageBoxNewsDeskMsgDetailtBiz extends HttpBiz {

    private GeOrderMessageListListener mListener;

    public interface GeOrderMessageListListener {
        void onSuccess(List<NewsMessage> result);

        void onFail(String msg, int code);
    }

    public MessageBoxNewsDeskMsgDetailtBiz(GeOrderMessageListListener listener) {
        this.mListener = listener;
    }

    public void request(int pagenum) {

        JSONObject jo = new JSONObject();

        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The page number is passed through as given with no range check, so zero or negative
            // values are sent as they are.
            jo.put("pagenum", pagenum);
            doOInPost("Communication/Message/newsMessageList", jo);

        } catch (JSONException e) {


        }

    }

    @Override
    public void onResponse(String result, int requestCode) {

        // Empty or null replies produce no callback, whereas failures reach onFail whenever a
        // listener is set.
        if (!TextUtils.isEmpty(result)) {

            // The anonymous TypeToken subclass keeps the element type for parseList at runtime.
            List<NewsMessage> listData = parseList(result, new TypeToken<List<NewsMessage>>() {
            }.getType());


            if (null != mListener) {
                mListener.onSuccess(listData);
            }

        }

    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {

        if (null != mListener) {
            mListener.onFail(msg, code);
        }

    }
}
