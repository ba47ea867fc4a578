/*
 * Asks the server to make one member an administrator of one group, sending both ids with the
 * current token, and passes the result to an OnSetGroupAdminListener.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SetGroupAdminBiz extends HttpBiz {

    private OnSetGroupAdminListener mListener;


    public SetGroupAdminBiz(OnSetGroupAdminListener listener) {
        this.mListener = listener;
    }

    public void request(String group_id, String member_id) {
        JSONObject job = new JSONObject();
        try {
            // The ids are put as given; a null id leaves that field out, since JSONObject.put with
            // a null value removes the key.
            job.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            job.put("group_id", group_id);
            job.put("member_id", member_id);
            doOInPost("Communication/Group/setGroupAdminRoot", job);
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
            mListener.onFail(error, errorCode);
        }
    }


    public interface OnSetGroupAdminListener {
        void onSuccess();

        void onFail(String error, int errorCode);
    }
}
