/*
 * Removes one image from a news item through News/MyNews/removeNewsImg, using the key from
 * DaoSharedPreferences.getCurrentTokenInfo. The caller learns only whether the removal succeeded
 * or failed.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveNewsImgBiz extends HttpBiz {

    private OnRemoveListener mOnRemoveListener;

    public RemoveNewsImgBiz(OnRemoveListener listener) {
        mOnRemoveListener = listener;
    }

    public void request(String newsId, String mWhat) {
        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            params.put("key", key);
            // newsId must be non-null because equals is called on it; an empty string leaves
            // news_id out.
            if (!newsId.equals("")) {
                params.put("news_id", newsId);
            }
            // mWhat is sent as id only when TextUtils.isEmpty is false, so null is accepted here,
            // unlike newsId.
            if (!TextUtils.isEmpty(mWhat)) {
                params.put("id", mWhat);
            }
            doOInPost("News/MyNews/removeNewsImg", params);
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String response, int code) {
        // Any response, even a null one, is reported as a successful removal, and its content is
        // never read.
        if (mOnRemoveListener != null) {
            mOnRemoveListener.onRemoveOk();
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        // requestCode is dropped; msg and code go to onRemoveFail.
        if (mOnRemoveListener != null) {
            mOnRemoveListener.onRemoveFail(msg, code);
        }
    }

    public interface OnRemoveListener {
        void onRemoveOk();

        void onRemoveFail(String msg, int code);
    }
}
