/*
 * Sends an integer status for one member's application in a company. request posts the token,
 * company_id, status and replay_member_id to "Store/Store/orginze_replay_status". The listener
 * only learns whether the call came back through onResponse or onFailure, because the reply body
 * is never read.
 */
package com.app.xmmj.group.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupNewPeopleReplyStatus  extends HttpBiz{

    public interface GroupPeopleReplyListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }

    /**
     * Held from construction. When it is null, both outcomes are silently dropped.
     */
    private GroupPeopleReplyListener onGroupPeopleReplyListener;

    public GroupNewPeopleReplyStatus(GroupPeopleReplyListener onGroupPeopleReplyListener) {
        this.onGroupPeopleReplyListener = onGroupPeopleReplyListener;
    }

    /**
     * The two ids are put without emptiness checks, so an empty id is sent as an empty string.
     * Only a blank token is left out.
     */
    public void request(String company_id,int status,String replay_member_id) {

        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                obj.put("key", instance.getCurrentTokenInfo());
            }

            obj.put("company_id", company_id);
            obj.put("status", status);
            obj.put("replay_member_id", replay_member_id);

            doOInPost("Store/Store/orginze_replay_status", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {

        // Any reply that reaches onResponse counts as success, an empty one included.
        if (onGroupPeopleReplyListener != null) {
            onGroupPeopleReplyListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {

        // The error text and code go through unchanged; the request code is dropped.
        if (onGroupPeopleReplyListener != null) {
            onGroupPeopleReplyListener.onFailure(error, errorCode);
        }
    }
}
