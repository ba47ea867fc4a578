/*
 * Updates a chat group's name and logo on the server. request includes the group id, logo and name
 * only when each is non-empty, always adds the token, and posts. The reply body is dropped, and
 * the listener receives a bare success, or the failure text and code.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyGroupNameBiz extends HttpBiz {

    private OnModifyGroupNameListener mListener;

    public ModifyGroupNameBiz(OnModifyGroupNameListener listener) {
        this.mListener = listener;
    }

    /**
     * Passing "" for groupLogo changes only the name. For example, request("7", "Team", "") sends
     * group_id, group_name and key. If both name and logo are empty, the request carries no
     * setting at all.
     */
    public void request(String groupId,String groupName,String groupLogo) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(groupId)) {
                jsonObject.put("group_id", groupId);
            }
            if (!TextUtils.isEmpty(groupLogo)) {
                jsonObject.put("group_logo", groupLogo);
            }
            if (!TextUtils.isEmpty(groupName)) {
                jsonObject.put("group_name", groupName);
            }
            jsonObject.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            // Only logged; the post still runs with the fields added so far.
            LogUtil.error(ModifyGroupNameBiz.class, e.getMessage());
        }
        doOInPost("Communication/Group/groupSetting", jsonObject);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onModifySuccess();
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onModifyFail(result, errorCode);
        }
    }

    public interface OnModifyGroupNameListener {
        void onModifySuccess();
        void onModifyFail(String result, int what);
    }

}
