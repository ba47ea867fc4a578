/*
 * Submits feedback text. request posts the session token and the advice as content, and the
 * inherited callbacks tell the listener of success or failure.
 */
package com.app.xmmj.setting.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingSuggestBiz extends HttpBiz {
    /**
     * Its callbacks carry no data; onSuccess only signals that the call completed.
     */
    public interface GetEduListener {
        void onSuccess();

        void onFail(String msg, int statusCode);
    }

    private GetEduListener mListener;

    public SettingSuggestBiz(GetEduListener listener) {
        mListener = listener;
    }

    public void request(String advice) {
        JSONObject js = new JSONObject();
        try {
            js.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            js.put("content", advice);
            doOInPost("Member/Member/feedBack", js);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Success is reported for any response body, including an empty one.
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        // The failure message and code are forwarded as given.
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
