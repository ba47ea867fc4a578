/*
 * Sends a sign-in update for one item under code 1124 with the caller's id and status, and reports
 * bare success or failure to a listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周会签到
 */
public class OAMeetingSignInBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAMeetingSignInBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 发起请求
     */
    public void request(String id, String status) {
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                param.put("key", preferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                param.put("company_id", preferences.getCompanyId());
            }
            // The id goes out as meeting_id and status is passed through as given. Either one is
            // omitted when empty.
            if (!TextUtils.isEmpty(id)) {
                param.put("meeting_id", id);
            }
            if (!TextUtils.isEmpty(status)) {
                param.put("status", status);
            }
            // Not reached if a put throws JSONException. In that case the catch discards the
            // exception and no callback follows.
            doOAPost("1124", param);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // The response content is not inspected, so the listener learns only that the call
            // succeeded.
            listener.onSignInSuccess();
        }
    }

    @Override
    public void onFailure(String errorInfo, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(errorInfo, errorCode);
        }
    }

    public interface OnCallbackListener {

        void onSignInSuccess();

        void onFailure(String errorInfo, int status);
    }
}
