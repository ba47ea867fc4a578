/*
 * Fetches the current user's groups, identified only by the stored token, and passes them on as
 * Group items. request takes no arguments. onResponse parses the body directly as a list, and
 * onFailure forwards the message and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.Group;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupListBiz extends HttpBiz {
    private OnListener mListener;

    /**
     * 获取群组列表构造器
     */
    public GetGroupListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * 获取群组列表
     */
    public void request() {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            String token = dao.getCurrentTokenInfo();
            // The token is put without an empty check; a null token simply leaves the key out of
            // the body.
            params.put("key", token);
            doOInPost("Communication/Group/groupList", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Nothing is parsed when no listener was given.
            List<Group> list = parseList(result, new TypeToken<List<Group>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<Group> list);

        void onFail(String error, int statusCode);
    }
}
