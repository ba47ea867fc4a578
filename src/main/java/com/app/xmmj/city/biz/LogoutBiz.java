/*
 * Logs the member out on the server. It posts the stored token info as key to Member/Member/logout
 * and passes the raw reply and request code to onSuccess, or the message and code to onFail.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutBiz extends HttpBiz {

    public interface OnListener {
        public void onSuccess(String response, int requestCode);

        public void onFail(String msg, int code);
    }

    private OnListener mListener;

    public LogoutBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Nothing here clears the locally stored token or user info, and the reply reaches the
            // listener unparsed, even when empty.
            doOInPost("Member/Member/logout", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(response, requestCode);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(message, errorCode);
    }

}
