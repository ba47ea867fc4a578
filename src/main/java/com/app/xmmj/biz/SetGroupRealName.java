/*
 * Switches the real-name display for one group on or off with show_realname and hands the raw
 * reply string to the listener on success.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SetGroupRealName extends HttpBiz {

    private OnSetGroupRealNameListener mListener;


    public SetGroupRealName(OnSetGroupRealNameListener listener) {
        this.mListener = listener;
    }

    public void request(String group_id, String show_realname) {
        JSONObject job = new JSONObject();
        try {
            job.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            job.put("group_id", group_id);
            job.put("show_realname", show_realname);
            doOInPost("Communication/Group/showGroupRealName", job);
        } catch (JSONException e) {
        }
    }

    /**
     * The success callback receives the unparsed response string, so the caller reads any server
     * fields itself.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }


    /**
     * The listener is an abstract class rather than an interface, so callers subclass it and must
     * implement both methods.
     */
    public static abstract class OnSetGroupRealNameListener {
        public abstract void onSuccess(String response);

        public abstract void onFail(String error, int errorCode);
    }
}
