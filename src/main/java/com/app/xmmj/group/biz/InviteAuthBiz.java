/*
 * Asks "Communication/Message/inviteAuth" about inviting a member, sending the token and the
 * member_id. OnAuthListener sees no reply content: onSuccess fires for any reply that reaches
 * onResponse, and onFailure carries the error text and code.
 */
package com.app.xmmj.group.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 邀请加入 权限验证
 */


public class InviteAuthBiz extends HttpBiz {
    /**
     * Set in the constructor at the end of the class. When it is null, results are ignored.
     */
    private OnAuthListener mListener;

    public interface OnAuthListener {
        void onSuccess();

        void onFailure(String str, int code);
    }

    public void request(String member_id) {
        JSONObject json = new JSONObject();

        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sharedPreferences.getCurrentTokenInfo())) {
                json.put("key", sharedPreferences.getCurrentTokenInfo());
            }

            // An empty member_id leaves the key out, and the check is still posted with the token
            // alone.
            if (!TextUtils.isEmpty(member_id)) {
                json.put("member_id", member_id);
            }

            doOInPost("Communication/Message/inviteAuth", json);
        } catch (JSONException e) {

        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            // The request code is dropped; only the text and code reach the listener.
            mListener.onFailure(error, errorCode);
        }
    }

    public InviteAuthBiz(OnAuthListener listener) {
        mListener = listener;
    }
}
