/*
 * Deletes a meeting by posting its id, with the stored token and company id, under code 1128. It
 * then calls onDeleteSuccess or onFailure on the listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAMeetingDeleteBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAMeetingDeleteBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    //删除会议
    public void request(String id) {
        JSONObject json = new JSONObject();


        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                json.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", dao.getCompanyId());
            }
            // An empty id sends no id key, but the body still carries the token and company id.
            if (!TextUtils.isEmpty(id)) {
                json.put("id", id);
            }
            doOAPost("1128", json);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Success carries no data because the reply body is not parsed, and no callback is made
        // when the listener is null.
        if (listener != null) {
            listener.onDeleteSuccess();
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(result, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onDeleteSuccess();

        void onFailure(String result, int error_no);
    }
}
