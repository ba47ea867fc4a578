/*
 * Fetches one record under code 1123 and hands the parsed OAMeetingDetailsBean to a listener, or
 * passes the error text and code through on failure. The request carries the stored token and
 * company id plus the caller's id, and each is left out when empty.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAMeetingDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周会详情
 */
public class OAMeetingDetailsBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAMeetingDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 发起请求
     */
    public void request(String announcementId) {
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                param.put("key", preferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                param.put("company_id", preferences.getCompanyId());
            }
            // A null or empty announcementId leaves the id key out of the request.
            if (!TextUtils.isEmpty(announcementId)) {
                param.put("id", announcementId);
            }
            doOAPost("1123", param);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // Parsing runs only when a listener is set, so with no listener the reply is dropped
            // unread. The bean passed on is whatever parse returns for this response text.
            OAMeetingDetailsBean meetBean = parse(response, OAMeetingDetailsBean.class);
            listener.onSuccess(meetBean);
        }
    }

    @Override
    public void onFailure(String errorInfo, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(errorInfo, errorCode);
        }
    }


    public interface OnCallbackListener {

        void onSuccess(OAMeetingDetailsBean meetBean);

        void onFailure(String errorInfo, int status);
    }
}
