/*
 * Requests the friend list from the same endpoint, with the same parameters, as
 * GetGoodFriendsForContacts, but reports only the parsed CommunicationUser list. isDis switches on
 * company filtering. The token and company id are read from DaoSharedPreferences each time request
 * runs.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGoodFriendsListBiz extends HttpBiz {
    private OnListener mListener;

    /**
     * 获取好友列表构造器
     */
    public GetGoodFriendsListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * 获取好友列表
     *
     * @param isDis 是否按当前公司筛选
     */
    public void request(boolean isDis) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            String token = dao.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(token)) {
                params.put("key", token);
            }
            // Example: isDis true with a stored company id of 12 sends key and company_id 12.
            // isDis false, or no stored id, sends only the key.
            if (isDis && !TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());
            }
            // The post is inside the try, so a JSONException drops the request without any
            // listener callback.
            doOInPost("Communication/Friends/friendList", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<CommunicationUser> list = parseList(result, new TypeToken<List<CommunicationUser>>() {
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
        void onSuccess(List<CommunicationUser> list);

        void onFail(String error, int statusCode);
    }
}
