/*
 * Fetches the detail of one news item from News/MyNews/newsDetail, using the key from
 * DaoSharedPreferences.getCurrentTokenInfo, and passes it to the OnDetailListener as a parsed
 * NewsDetail.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.NewsDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailBiz extends HttpBiz {
    private OnDetailListener mListener;

    public NewsDetailBiz(OnDetailListener listener) {
        mListener = listener;
    }

    public void request(String newsId) {

        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            params.put("key", key);
            // newsId must not be null because equals is called on it. An empty string leaves
            // news_id out of the request altogether.
            if (!newsId.equals("")) {
                params.put("news_id", newsId);
            }
            doOInPost("News/MyNews/newsDetail", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        if (mListener != null) {
            NewsDetail newsDetail = parse(response, NewsDetail.class);
            // When parse yields null, neither callback runs, so the caller is given no notice.
            if (newsDetail != null) {
                mListener.onDetailSuccess(newsDetail);
            }
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        // Only msg and code are passed on; requestCode is dropped.
        if (mListener != null) {
            mListener.onDetailFail(msg, code);
        }
    }

    public interface OnDetailListener {

        void onDetailSuccess(NewsDetail newsDetail);

        void onDetailFail(String msg, int code);
    }
}
