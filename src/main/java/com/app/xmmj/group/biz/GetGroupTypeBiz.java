/*
 * Fetches the circle categories: request posts only the session token, and onResponse turns the
 * reply into GroupTypeBean objects through the base parseList before handing them to the Callback.
 */
package com.app.xmmj.group.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.entity.GroupTypeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取圈子分类名称
 */

public class GetGroupTypeBiz extends HttpBiz {
    private Callback mCallback;

    public GetGroupTypeBiz(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public interface Callback {
        void onSuccess(List<GroupTypeBean> list);

        void onFailure(String message, int code);
    }

    /**
     * Takes no arguments; the token is the only field sent.
     */
    public void request() {
        JSONObject rootJson = new JSONObject();

        try {
            rootJson.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());

            doOInPost("Orgnize/MyStore/orgnize_class", rootJson);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (mCallback != null) {
            // The anonymous TypeToken subclass keeps the element type of List<GroupTypeBean>
            // available at runtime, where it is passed on as a Type.
            List<GroupTypeBean> list = parseList(data, new TypeToken<List<GroupTypeBean>>() {
            }.getType());
            mCallback.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String content, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(content, errorCode);
        }
    }
}
