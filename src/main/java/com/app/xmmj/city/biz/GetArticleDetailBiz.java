/*
 * Loads the detail of one news article and returns it as a NewsArticleDetailBean. request posts
 * the token and the article id. onResponse calls onDetailSuccess only for a non-null parsed bean,
 * and onFailure calls onDetailFail with the message and code.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.NewsArticleDetailBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetArticleDetailBiz extends HttpBiz {

    private OnDetailListener mListener;

    public interface OnDetailListener {
        void onDetailSuccess(NewsArticleDetailBean detailBean);

        void onDetailFail(String errorMessage, int statusCode);
    }

    public GetArticleDetailBiz(OnDetailListener listener) {
        this.mListener = listener;
    }

    public void request(String id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // An empty id leaves article_id out of the body. A null id throws NullPointerException
            // here, which the JSONException catch does not handle.
            if(!id.equals("")) {
                obj.put("article_id", id);
            }
            doOInPost("News/NewsArticle/articleDetail", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            NewsArticleDetailBean newsArticleDetailBeen = parse(response, NewsArticleDetailBean.class);
            // When parsing yields null, neither onDetailSuccess nor onDetailFail runs, so the
            // caller receives no callback.
            if (null != newsArticleDetailBeen) {
                mListener.onDetailSuccess(newsArticleDetailBeen);
            }
        }
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        if (null != mListener) {
            mListener.onDetailFail(errorMessage, errorCode);
        }
    }
}
