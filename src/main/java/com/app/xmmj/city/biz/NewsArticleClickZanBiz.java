/*
 * Sends a clickzan request for one news article, posting the article id and the token from
 * getCurrentTokenCode to News/NewsArticle/clickzan. Replies are passed on unparsed: onSuccess gets
 * the raw text and request code, and onFail gets the message and code.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞
 */

public class NewsArticleClickZanBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(String tips, int type);

        void onFail(String msg, int code);
    }

    public NewsArticleClickZanBiz(OnListener l) {
        this.mListener = l;
    }

    public void request(String article_id) {
        JSONObject json = new JSONObject();

        try {
            // The id is added only when non-empty, so a blank id yields a token-only body.
            if (!TextUtils.isEmpty(article_id)) {
                json.put("article_id",article_id);
            }
            json.put("key",getCurrentTokenCode());
            doOInPost("News/NewsArticle/clickzan", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Every response reaches onSuccess unchecked; callers must interpret the raw result
        // themselves.
        if (null != mListener) {
            mListener.onSuccess(result, requestCode);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (null != mListener) {
            mListener.onFail(msg, code);
        }
    }
}
