/*
 * Fetches friend requests of one type. request posts the token and the type. onResponse parses the
 * reply into ApplyFriend items with parseList and a Gson TypeToken, then hands the list to the
 * listener, or hands it the failure.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.bean.ApplyFriend;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyFriendListBiz extends HttpBiz{
    public interface OnApplyListListener {
        void onApplySuccess(List<ApplyFriend> list);

        void onApplyFail(String msg, int code);
    }

    private OnApplyListListener mListener;

    public ApplyFriendListBiz(OnApplyListListener listener) {
        this.mListener = listener;
    }

    public void request(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", getCurrentTokenCode());
            json.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(ApplyFriendListBiz.class, e.getMessage());
        }
        doOInPost("Communication/Friends/applyFriendsList", json);
    }

    @Override
    public void onResponse(String json, int requestCode) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, which
        // List.class alone cannot carry. Parsing happens before the null check, so it runs even
        // without a listener.
        List<ApplyFriend> list = parseList(json, new TypeToken<List<ApplyFriend>>() {
        }.getType());

        if (mListener != null) {
            mListener.onApplySuccess(list);
        }

    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onApplyFail(msg, code);
        }
    }
}
