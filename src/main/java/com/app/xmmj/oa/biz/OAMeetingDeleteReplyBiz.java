/*
 * Posts one id under request code 1182, with the stored token and company id, and reports only
 * success or failure to a listener without reading the reply. The listener is typed as
 * OAAnnouncementCommentReplyBiz.OnCallbackListener, so callers pass that interface.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除周会(删除回复)
 */
public class OAMeetingDeleteReplyBiz extends HttpBiz {

    /**
     * May be null. Both callbacks check it first, so without a listener the request is simply
     * sent.
     */
    private OAAnnouncementCommentReplyBiz.OnCallbackListener listener;

    public OAMeetingDeleteReplyBiz(OAAnnouncementCommentReplyBiz.OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 发起请求
     */
    public void request(String voteId) {
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // Each field, the caller's voteId included, is added only when non-empty, so a missing
            // value leaves its key out instead of sending an empty string.
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                param.put("key", preferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                param.put("company_id", preferences.getCompanyId());
            }
            if (!TextUtils.isEmpty(voteId)) {
                param.put("id", voteId);
            }
            // Reached only if no put above threw JSONException. Otherwise the catch discards it,
            // nothing is posted and no callback follows.
            doOAPost("1182", param);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errorInfo, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(errorInfo, errorCode);
        }
    }

    public interface OnCallbackListener {

        void onSuccess();

        void onFailure(String errorInfo, int status);
    }
}
