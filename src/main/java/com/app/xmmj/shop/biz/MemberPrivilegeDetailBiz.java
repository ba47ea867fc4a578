/*
 * Fetches the member VIP privilege detail for the current user. request sends only the token under
 * "key" to the VIP path. onResponse parses the whole reply into a single MemberPrivilegeDetail for
 * the listener, and onFailure forwards the error text and code.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.MemberPrivilegeDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberPrivilegeDetailBiz extends HttpBiz {
    public MemberPrivilegeDetailBiz(OnListener listener) {
        super();
        this.mListener = listener;
    }

    private OnListener mListener;

    /**
     * Takes no arguments because the token is the only field in the body; a JSONException while
     * adding it skips the post.
     */
    public void request() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Member/Member/memberVIP", jo);
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            MemberPrivilegeDetail info = parse(response, MemberPrivilegeDetail.class);

            mListener.onSuccess(info);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }

    /**
     * onFail gets the error code in the errorCode position.
     */
    public interface OnListener {
        public void onSuccess(MemberPrivilegeDetail info);

        public void onFail(String errorMsg, int errorCode);
    }
}
