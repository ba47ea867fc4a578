/*
 * Sends a cancelzan request for one news article by posting the article id and token to
 * News/NewsArticle/cancelzan. The reply is not parsed: onResponse hands the raw text and request
 * code to onSuccess, even when the text is empty, and onFailure forwards the message and code.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsArticleCancelZanBiz extends HttpBiz {


    private OnListener mListener;

    public interface OnListener {
        void onSuccess(String tips, int type);

        void onFail(String msg, int code);
    }

    public NewsArticleCancelZanBiz(OnListener l) {
        this.mListener = l;
    }

    public void request(String article_id) {
        JSONObject json = new JSONObject();

        try {
            // An empty or null id leaves article_id out of the body rather than sending it blank.
            if (!TextUtils.isEmpty(article_id)) {
                json.put("article_id",article_id);
            }
            // The token comes from the inherited getCurrentTokenCode, not from
            // DaoSharedPreferences as in the message-box classes.
            json.put("key",getCurrentTokenCode());
            doOInPost("News/NewsArticle/cancelzan", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // There is no empty check, so onSuccess can receive a null or empty result.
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
