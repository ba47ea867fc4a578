/*
 * Posts the current token code, a group id and a group name to the
 * Communication/Group/groupDismiss endpoint. The raw result, or the error text and code, is then
 * passed to an OnDismissListener.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class DismissGroupBiz extends HttpBiz {

    private OnDismissListener mListener;

    public DismissGroupBiz(OnDismissListener l) {
        mListener = l;
    }

    public void request(String groupId, String groupName) {
        JSONObject o = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            o.put("key", dao.getCurrentTokenCode());
            o.put("group_id", groupId);
            // The group name is sent under the camelCase field groupName, while the id uses
            // snake_case group_id.
            o.put("groupName", groupName);
            doOInPost("Communication/Group/groupDismiss", o);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }

    public interface OnDismissListener {
        void onSuccess(String result);
        void onFail(String error, int errorNo);
    }
}
