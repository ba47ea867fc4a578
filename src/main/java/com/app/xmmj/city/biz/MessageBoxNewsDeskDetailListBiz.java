/*
 * Serves four message-box list requests that share one reply handler: news messages for one
 * article, pages of news replies, mall messages and messages about the user. Each request posts
 * the stored token, plus a page number or article id where needed, to its own path. Whichever
 * reply comes back is parsed as a list of NewsMessage and given to the one listener. Since
 * requestCode is ignored, callers cannot tell from the callback which of the four requests it
 * answers.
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
 *  消息盒子 新闻就详情消息列表
 *
 */

public class MessageBoxNewsDeskDetailListBiz extends HttpBiz{

    private GeOrderMessageListListener mListener;

    public interface GeOrderMessageListListener {
        void onSuccess(List<NewsMessage> result);

        void onFail(String msg, int code);
    }

    public MessageBoxNewsDeskDetailListBiz(GeOrderMessageListListener listener) {
        this.mListener = listener;
    }

    //新闻台列表请求
    public void request(final int pagenum,String article_id) {

        JSONObject jo = new JSONObject();

        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // pagenum goes into the body as a JSON number, exactly as passed.
            jo.put("pagenum", pagenum);
            // The article_id argument is sent under the key news_id; a null id leaves the key out,
            // because JSONObject.put with a null value removes the mapping.
            jo.put("news_id", article_id);

            doOInPost("Communication/Message/newsList", jo);

        } catch (JSONException e) {


        }

    }

    //新闻台评论列表请求
    public void requestAticleComment(final int pagenum) {

        JSONObject jo = new JSONObject();

        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Only the page number is sent with the token; no article id narrows this list.
            jo.put("pagenum", pagenum);

            doOInPost("Communication/Message/newsReplyList", jo);

        } catch (JSONException e) {

        }

    }

    //商城消息
    public void requestMallMsg() {

        JSONObject jo = new JSONObject();

        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The token-only body is the same as in requestUserList; the two calls differ only in
            // path.
            doOInPost("Communication/Message/mallMessageList", jo);

        } catch (JSONException e) {


        }

    }

    //跟我有关
    public void requestUserList() {

        JSONObject jo = new JSONObject();

        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Communication/Message/memberMessageList", jo);

        } catch (JSONException e) {


        }

    }


    @Override
    public void onResponse(String result, int requestCode) {

        // A null or empty reply produces no callback at all.
        if (!TextUtils.isEmpty(result)) {

            // The same List<NewsMessage> type is used whichever of the four paths answered.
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
            mListener.onFail(msg, code);
        }

    }
}
