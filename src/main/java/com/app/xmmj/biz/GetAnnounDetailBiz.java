/*
 * Loads the announcement detail of one group from Communication/Group/broadcastDetail and delivers
 * it as a GroupAnnouncementBean. The body holds the current token and the group id. The success
 * path parses the whole result into the bean, and the failure path forwards the error text and
 * code unchanged.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.GroupAnnouncementBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAnnounDetailBiz extends HttpBiz {
    
    public interface OnListener {
        void onSuccess(GroupAnnouncementBean bean);

        void onFail(String error, int code);
    }

    private OnListener mListener;

    public GetAnnounDetailBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String groupId) {
        JSONObject jsonObject = new JSONObject();

        try {
            // The token is read through the DaoSharedPreferences singleton's getCurrentTokenCode
            // rather than an inherited call.
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            jsonObject.put("group_id", groupId);
            doOInPost("Communication/Group/broadcastDetail", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            GroupAnnouncementBean bean = parse(result, GroupAnnouncementBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
