/*
 * Creates a group chat from a list of OAMemberListBean members and reports the new group's id and
 * name to an OnAddGroupListener. Both request variants build an "items" array of member_id objects
 * under the token "key" and post it to Communication/Group/groupCreate. requestCustomname also
 * sends "group_name". onResponse reads group_id and group_name from the reply, and turns a reply
 * that is not valid JSON into a failure through onFailure.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAMemberListBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建群组讨论组
 */

public class CommAddCompanyGroupChatBiz extends HttpBiz {

    private OnAddGroupListener mListener;

    public CommAddCompanyGroupChatBiz(OnAddGroupListener listener) {
        mListener = listener;
    }

    /**
     * list must not be null because it is iterated, and an empty list posts an empty "items"
     * array. Example: two members give an items array of two objects in list order, each holding
     * only that member's id field.
     */
    public void request(List<OAMemberListBean> list) {
        try {
            JSONObject job = new JSONObject();
            job.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            JSONArray jsonArray = new JSONArray();
            for (OAMemberListBean communicationUser : list) {
                JSONObject json = new JSONObject();
                json.put("member_id", communicationUser.id);
                jsonArray.put(json);
            }
            job.put("items", jsonArray);
            doOInPost("Communication/Group/groupCreate", job);
        } catch (JSONException e) {
            LogUtil.error(CommAddCompanyGroupChatBiz.class, e.getMessage());
        }
    }

    /**
     * Builds the same body as request plus "group_name". A null groupname removes that key, which
     * leaves the body identical to request's.
     */
    public void requestCustomname(List<OAMemberListBean> list, String groupname) {
        try {
            JSONObject job = new JSONObject();
            job.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            JSONArray jsonArray = new JSONArray();
            for (OAMemberListBean communicationUser : list) {
                JSONObject json = new JSONObject();
                json.put("member_id", communicationUser.id);
                jsonArray.put(json);
            }
            job.put("items", jsonArray);
            job.put("group_name", groupname);
            doOInPost("Communication/Group/groupCreate", job);
        } catch (JSONException e) {
            LogUtil.error(CommAddCompanyGroupChatBiz.class, e.getMessage());
        }
    }


    @Override
    public void onResponse(String content, int requestCode) {
        try {
            JSONObject job = new JSONObject(content);
            if (mListener != null) {
                // optString returns "" for a missing field, so success can report an empty group
                // id or name.
                mListener.onAddGroupSuccess(job.optString("group_id"), job.optString("group_name"));
            }
        } catch (JSONException e) {
            LogUtil.error(FindPwdVcodeBiz.class, e.getMessage());
            // A parse failure reuses onFailure with the no_content_data string and code 500, so
            // the listener receives it as onAddGroupFail.
            onFailure(App.getInstance().getString(R.string.no_content_data), 500, requestCode);
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (mListener != null) {
            mListener.onAddGroupFail(message, code);
        }
    }

    public interface OnAddGroupListener {
        void onAddGroupSuccess(String groupid, String groupName);

        void onAddGroupFail(String msg, int code);
    }
}
