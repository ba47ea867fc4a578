/*
 * Fetches the members of one group by id and returns them as CommunicationUser items, the same
 * type used for friend lists. request sends the token and group_id. OnGetGroupMembersListener
 * receives either the parsed list or the error text and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：获取群成员列表
 */

public class GetGroupMembersListBiz extends HttpBiz {
    private OnGetGroupMembersListener mListener;

    public GetGroupMembersListBiz(OnGetGroupMembersListener listener) {
        mListener = listener;
    }

    public void request(String groupId) {
        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            params.put("key", dao.getCurrentTokenInfo());
            // groupId is not checked, so an empty id is still posted.
            params.put("group_id", groupId);

            doOInPost("Communication/Group/groupUserList", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The body is parsed as a bare JSON list of users, and callers get whatever parseList
            // returns.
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

    public interface OnGetGroupMembersListener {
        void onSuccess(List<CommunicationUser> list);

        void onFail(String error, int statusCode);
    }

}
