/*
 * Removes the current user from a group on the server. request posts the token, group id and
 * groupName to Communication/Group/groupQuit. The raw reply string goes to onSuccess unparsed, and
 * failures go to onFail with the message and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出群组
 */
public class QuitGroupBiz extends HttpBiz {
    private OnQuitListener mListener;

    public QuitGroupBiz(OnQuitListener listener) {
        this.mListener = listener;
    }

    /**
     *
     * @param group_id 群组id
     * @param groupName 用户在群组中的名称
     */

    public void request(String group_id, String groupName) {
        JSONObject object = new JSONObject();

        try {

            // The key is read from getCurrentTokenCode, not from the getCurrentTokenInfo accessor
            // used by the order and QR requests.
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            object.put("group_id", group_id);
            object.put("groupName", groupName);
            doOInPost("Communication/Group/groupQuit", object);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {

        if (mListener != null) {
            // The listener receives the whole response text and must parse anything it needs from
            // it.
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String e, int errorCode, int requestCode) {

        if (mListener != null) {
            mListener.onFail(e, errorCode);
        }
    }

    public interface OnQuitListener {
        void onSuccess(String response);

        void onFail(String msg, int errorCode);
    }

}
