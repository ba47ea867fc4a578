/*
 * Loads the news index from News/MyNews/index, sending the key from
 * DaoSharedPreferences.getCurrentTokenInfo and an optional news_id, and passes the parsed
 * NewsIndex to the OnIndexListener.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.NewsIndex;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsIndexBiz extends HttpBiz {
    private OnIndexListener mListener;

    public NewsIndexBiz(OnIndexListener listener) {
        mListener = listener;
    }

    public void request(String newsId) {

        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            params.put("key", key);
            // newsId must be non-null since equals is called on it; "" means no news_id is sent.
            if (!newsId.equals("")) {
                params.put("news_id", newsId);
            }
            doOInPost("News/MyNews/index", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        if (mListener != null) {
            NewsIndex newsIndex = parse(response, NewsIndex.class);
            // A null parse result drops the response silently, with neither onListSuccess nor
            // onListFail called.
            if (newsIndex != null) {
                mListener.onListSuccess(newsIndex);
            }
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        // Only the message and code reach the listener; requestCode is dropped.
        if (mListener != null) {
            mListener.onListFail(msg, code);
        }
    }

    public interface OnIndexListener {

        void onListSuccess(NewsIndex newsIndex);

        void onListFail(String msg, int code);
    }
}
