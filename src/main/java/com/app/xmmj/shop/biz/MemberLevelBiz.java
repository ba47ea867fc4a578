/*
 * Loads the privilege list for a member level. request posts the token and the level string to the
 * member-level path. onResponse turns the reply into a List of Privilege with a Gson TypeToken and
 * gives it to the listener, while failures pass the error text and code through.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Privilege;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberLevelBiz extends HttpBiz {
    public MemberLevelBiz(OnListener listener) {
        super();
        this.mListener = listener;
    }

    private OnListener mListener;

    public void request(String level) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jo.put("level", level);
            doOInPost("Member/Member/memberLevel", jo);
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so
            // parseList receives the full List<Privilege> type rather than a raw List.
            Type type = new TypeToken<List<Privilege>>() {
            }.getType();
            List<Privilege> list = parseList(response, type);
            mListener.onSuccess(list);
        }

    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }

    /**
     * onFail gets the error code, matching the other listeners in this package.
     */
    public interface OnListener {
        public void onSuccess(List<Privilege> info);

        public void onFail(String errorMsg, int errorCode);
    }
}
