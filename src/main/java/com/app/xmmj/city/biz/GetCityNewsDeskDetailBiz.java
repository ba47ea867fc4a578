/*
 * Fetches one news-desk item by its id and delivers it as a NewsDeskDetailsBean. request posts
 * news_id with the token code. onResponse parses the reply into a single object and passes it on,
 * and onFailure forwards the server's message and code unchanged.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.NewsDeskDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取新闻台详情业务（最新动态）
 */
public class GetCityNewsDeskDetailBiz extends HttpBiz {

    private OnGetNewsDeskDetailListener mListener;

    public GetCityNewsDeskDetailBiz(OnGetNewsDeskDetailListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取新闻台详情
     *
     * @param newsId 新闻id
     */
    public void request(String newsId) {

        JSONObject param = new JSONObject();
        try {
            param.put("news_id", newsId);
            param.put("key", getCurrentTokenCode());
            doOInPost("News/NewsArticle/news", param);
        } catch (JSONException e) {
            // Errors while building the body are only logged, so no request and no callback
            // follow.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // An empty reply ends without calling the listener, so the caller sees neither success nor
        // failure.
        if (!TextUtils.isEmpty(response)) {
            NewsDeskDetailsBean newsDeskDetailBean = parse(response, NewsDeskDetailsBean.class);

            // Parsing happens before this check, so it runs even when no listener was supplied.
            if (null != mListener) {
                mListener.onSuccess(newsDeskDetailBean);
            }
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (null != mListener) {
            mListener.onFail(message, code);
        }
    }

    public interface OnGetNewsDeskDetailListener {
        void onSuccess(NewsDeskDetailsBean newsDeskDetailBean);

        void onFail(String message, int code);
    }

}
