/*
 * Sets the status of one join application by posting its id and an integer status to
 * Orgnize/Store/orgnizeStatus. GroupStatusListener gets onSuccess for any reply, or the failure
 * content with its error code.
 */
package com.app.xmmj.group.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupEntryStatusBiz extends HttpBiz {
    private GroupStatusListener onGroupStatusListener;

    public GroupEntryStatusBiz(GroupStatusListener onGroupStatusListener) {
        this.onGroupStatusListener = onGroupStatusListener;
    }

    /**
     * @param id       申请ID
     * @param status   状态
     */
    public void request(String id, int status) {
        JSONObject rootJson = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            // The key field is left out when no session token is stored.
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                rootJson.put("key", instance.getCurrentTokenInfo());
            }
            rootJson.put("id",id);
            rootJson.put("status",status);
            // If building the body throws a JSONException, this post is skipped and the listener
            // gets no call.
            doOInPost("Orgnize/Store/orgnizeStatus", rootJson);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String data, int requestCode) {
        if (onGroupStatusListener != null) {
            // The reply body is not read.
            onGroupStatusListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String content, int errorCode, int requestCode) {
        if (onGroupStatusListener != null) {
            onGroupStatusListener.onFailure(content, errorCode);
        }
    }

    public interface GroupStatusListener {
        void onSuccess();

        void onFailure(String message, int code);
    }

}
