/*
 * Removes a set of members from a group chat and, on success, returns that same list to an
 * OnDelGroupMemberListener so the caller can update its state. The list passed to request is kept
 * in a field and read later in onResponse, which ties each success callback to the most recent
 * request call.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除群成员
 */

public class DelGroupMemberBiz extends HttpBiz {

    private OnDelGroupMemberListener mListener;
    /**
     * Holds the list from the latest request call and is null before the first one. If a second
     * request starts before the first reply arrives, both successes report the second list.
     */
    private List<CommunicationUser> mCommunicationUsers;

    public DelGroupMemberBiz(OnDelGroupMemberListener listener) {
        mListener = listener;
    }

    public void request(String group_id, String group_name, List<CommunicationUser> delList) {
        mCommunicationUsers = delList;
        JSONObject job = new JSONObject();
        try {
            job.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            job.put("group_id", group_id);
            // The key is camel-case "groupName", unlike "group_id" on the line above.
            job.put("groupName", group_name);
            JSONArray jsonArray = new JSONArray();
            // Each entry carries member_id and nickname. An empty list sends an empty items array,
            // and a null list fails after the field has already been set.
            for (CommunicationUser communicationUser : delList) {
                JSONObject json = new JSONObject();
                json.put("member_id", communicationUser.getId());
                json.put("nickname", communicationUser.getNickname());
                jsonArray.put(json);
            }
            job.put("items", jsonArray);
            doOInPost("Communication/Group/delGroupMember", job);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (mListener != null) {
            mListener.onDelSuccess(mCommunicationUsers);
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (mListener != null) {
            mListener.onDelFail(message, code);
        }
    }

    public interface OnDelGroupMemberListener {
        void onDelSuccess(List<CommunicationUser> list);

        void onDelFail(String msg, int code);
    }
}
