/*
 * Posts a comment on a news article and reports the result through OnReleaseListener. request
 * builds a JSON body with the stored token, the article id and the text, then hands it to
 * doOInPost. onResponse signals success only for a non-null response, and onFailure forwards the
 * error message and code.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CityReleaseCommentBiz extends HttpBiz {

    private OnReleaseListener mListener;

    public interface OnReleaseListener {
        void onSuccess();

        void onFail(String errorMessage, int statusCode);
    }

    public CityReleaseCommentBiz(OnReleaseListener listener) {
        this.mListener = listener;
    }

    /**
     * If a JSONException occurs while the body is built, nothing is posted and no callback runs.
     */
    public void request(final String id, final String content) {
        final JSONObject jobj = new JSONObject();
        try {
            jobj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jobj.put("article_id", id);
            jobj.put("content", content);
            doOInPost("News/NewsArticle/articleComment", jobj);
        } catch (final JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // A null response or a missing listener produces no callback at all.
        if ((null != response) && (null != mListener)) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(errorMessage, errorCode);
        }
    }
}
