/*
 * Loads the news-desk message list for the stored token and hands it to the listener as
 * NewsMessage items. request posts only the token to newsMessageList, with no paging. onResponse
 * logs and parses any non-empty reply; onFailure logs the message and code before forwarding them.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;
import android.util.Log;

import com.app.xmmj.bean.NewsMessage;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  新闻台 消息列表
 *
 */

public class MessageBoxNewsDeskListBiz extends HttpBiz {

    private GeOrderMessageListListener mListener;

    public interface GeOrderMessageListListener {
        void onSuccess(List<NewsMessage> result);

        void onFail(String msg, int code);
    }

    public MessageBoxNewsDeskListBiz(GeOrderMessageListListener listener) {
        this.mListener = listener;
    }


    /**
     * No page number is sent; MessageBoxNewsDeskMsgDetailtBiz posts to the same path with pagenum
     * added.
     */
    public void request() {

        JSONObject jo = new JSONObject();

        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Communication/Message/newsMessageList", jo);

        } catch (JSONException e) {


        }

    }

    @Override
    public void onResponse(String result, int requestCode) {
        Log.e(" 新闻台消息列表", result);

        // A null or empty reply ends here with no callback.
        if (!TextUtils.isEmpty(result)) {

            // The TypeToken subclass carries List<NewsMessage> as the runtime target type for
            // parseList.
            List<NewsMessage> listData = parseList(result, new TypeToken<List<NewsMessage>>() {
            }.getType());

            Log.e("列表解析", listData.toString());


            if (null != mListener) {
                mListener.onSuccess(listData);
            }

        }

    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (null != mListener) {
            // The failure is logged only when a listener exists; with no listener it is dropped
            // without a trace.
            Log.e("新闻台消息列表onFailure", msg + code);
            mListener.onFail(msg, code);
        }

    }
}
