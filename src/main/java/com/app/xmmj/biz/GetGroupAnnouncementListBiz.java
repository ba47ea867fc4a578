/*
 * Requests one page of a group's announcements and returns them as GroupAnnouncementBean items.
 * request sends the token, group_id, member_id and the page number under pagenum. The response
 * body is parsed directly as the list, and failures go straight to onFail.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.GroupAnnouncementBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupAnnouncementListBiz extends HttpBiz {
    private OnListener mListener;

    public GetGroupAnnouncementListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * page is the only numeric field; groupId and member_id are sent as given, with no empty
     * check.
     */
    public void request(String groupId, String member_id, int page) {
        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            params.put("key", dao.getCurrentTokenInfo());
            params.put("group_id", groupId);
            params.put("member_id", member_id);
            params.put("pagenum", page);

            // Posting inside the try means a params error cancels the request without a callback.
            doOInPost("Communication/Group/groupBroadcastList", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<GroupAnnouncementBean> list = parseList(result, new TypeToken<List<GroupAnnouncementBean>>() {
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
        void onSuccess(List<GroupAnnouncementBean> list);

        void onFail(String error, int statusCode);
    }
}
