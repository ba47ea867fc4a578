/*
 * Request wrapper for the strangers list. request posts only the current token through doOInPost.
 * The overridden callbacks forward either the parsed users with the raw text, or the error, to the
 * listener given at construction.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the strangers (new friends) list of the current user; the raw answer is handed on too,
 * so that the caller can cache it.
 */
public class GetStrangerListBiz extends HttpBiz {

    public interface OnGetListener {
        void onSuccess(List<UserInfo> lists, String response);

        void onFail(String info, int code);
    }

    private OnGetListener mListener;

    public GetStrangerListBiz(OnGetListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject json = new JSONObject();
        // A JSONException while building the body is swallowed, so neither callback runs.
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost(HttpConstants.GET_STRANGER_LIST, json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int code) {
        if (mListener != null) {
            List<UserInfo> list = parseList(result, new TypeToken<List<UserInfo>>() {
            }.getType());
            // result goes through unchanged beside the parsed list, so a cached copy can later be
            // parsed the same way.
            mListener.onSuccess(list, result);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int code) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }
}
