/*
 * Loads one page of articles as Article beans from News/NewsArticle/articleList. It builds its
 * body the same way as GetNewsDeskListBiz: key and pagenum always, and time, count and comment
 * only when non-empty. A non-null parsed list goes to onSuccess, and failures go to onFail.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Article;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewsListBiz extends HttpBiz {


    public GetNewsListBiz(OnNewsListListener listener) {
        mListener = listener;
    }

    public interface OnNewsListListener {
        public void onSuccess(List<Article> articleInfos);

        public void onFail(String msg, int code);
    }

    /**
     * The listener is assigned in the constructor above and used by both callbacks.
     */
    private OnNewsListListener mListener;

    /**
     * 资讯列表接口
     *
     * @param time      更新时间/收藏时间
     * @param count     条数
     * @param comment   序号(评论)
     */
    public void request(int pagenum, String time, String count, String comment) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // pagenum is put as an int, so the JSON holds a number rather than a string.
            object.put("pagenum", pagenum);
            // Empty or null optional values are left out entirely. For example, request(2, "",
            // "20", null) sends key, pagenum=2 and count="20".
            if (!TextUtils.isEmpty(time))
                object.put("time", time);
            if (!TextUtils.isEmpty(count))
                object.put("count", count);
            // This list takes comment as its extra filter, where the news-desk list takes view.
            if (!TextUtils.isEmpty(comment))
                object.put("comment", comment);
            doOInPost("News/NewsArticle/articleList", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            List<Article> bean = parseList(response, new TypeToken<List<Article>>() {
            }.getType());
            // If parsing yields null, no callback fires at all, including onFail.
            if(bean!=null){
                mListener.onSuccess(bean);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(message, errorCode);
    }
}
