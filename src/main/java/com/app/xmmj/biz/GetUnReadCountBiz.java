package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks how many new friend requests wait for the current user; the answer is the count as the
 * server sends it ("0" when none).
 */
public class GetUnReadCountBiz extends HttpBiz {

    public interface OnUnReadCountListener {
        void onAcceptSuccess(String result);

        void onAcceptFail(String errMsg, int state);
    }

    private OnUnReadCountListener mListener;

    public GetUnReadCountBiz(OnUnReadCountListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost(HttpConstants.GET_UNREAD_COUNT, json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int code) {
        if (mListener != null) {
            mListener.onAcceptSuccess(result);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int code) {
        if (mListener != null) {
            mListener.onAcceptFail(error, errorCode);
        }
    }
}
