/*
 * Builds paged list requests and turns every reply into an unread count plus a list of
 * OAMeetingListBean. requestLaunch posts code 1121, requestPart posts 1122, and the three request
 * overloads and requestMeeting all post 1129. These methods differ in token source, limit and
 * extra filters. All replies pass through the one onResponse, which ignores requestCode, so the
 * listener cannot tell which method a reply belongs to.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAMeetingListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周会列表
 */
public class OAMeetingListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAMeetingListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 发起请求 (自动发起周会)
     */
    public void requestLaunch(int page) {
        JSONObject param = new JSONObject();
        try {
            // Unlike every other method here, this one reads the token with getCurrentTokenInfo
            // instead of getCurrentTokenCode.
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                param.put("key", preferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                param.put("company_id", preferences.getCompanyId());
            }
            // Limit is the integer 50 and page is always sent, even when it is 0 or negative. The
            // 1129 methods instead drop page when it is not positive.
            param.put("limit", 50);
            param.put("page", page);
            doOAPost("1121", param);
        } catch (JSONException e) {
        }
    }

    /**
     * 发起请求(周会部门列表)
     */
    public void requestPart(String limit, String page) {
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenCode())) {
                param.put("key", preferences.getCurrentTokenCode());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                param.put("company_id", preferences.getCompanyId());
            }
            // Limit and page arrive as strings and are each sent only when non-empty, so passing
            // null leaves that key out.
            if (!TextUtils.isEmpty(limit)) {
                param.put("limit", limit);
            }
            if (!TextUtils.isEmpty(page)) {
                param.put("page", page);
            }
            doOAPost("1122", param);
        } catch (JSONException e) {
        }
    }

    /**
     * 发起请求(周会列表)
     */
    public void request(int page) {
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenCode())) {
                param.put("key", preferences.getCurrentTokenCode());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                param.put("company_id", preferences.getCompanyId());
            }
            // Limit goes out as the string "20", not a number. Page is added only when positive,
            // so a page of 0 or -1 produces a request with no page key.
            param.put("limit", "20");
            if (page > 0) {
                param.put("page", page);
            }
            // type is fixed at 1 in all three request overloads. requestMeeting does not send it.
            param.put("type", 1);
            doOAPost("1129", param);
        } catch (JSONException e) {
        }
    }

    /**
     * 发起请求(周会列表)
     */
    public void request(int page, String member_id) {
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenCode())) {
                param.put("key", preferences.getCurrentTokenCode());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                param.put("company_id", preferences.getCompanyId());
            }
            param.put("limit", "20");
            if (page > 0) {
                param.put("page", page);
            }
            // member_id is put without a check. With org.json, a null value removes the key, so
            // null sends no member_id while an empty string sends an empty one.
            param.put("member_id", member_id);
            param.put("type", 1);
            doOAPost("1129", param);
        } catch (JSONException e) {
        }
    }

    /**
     * 发起请求(周会列表)
     */
    public void request(int page, String member_id, String isAll) {
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenCode())) {
                param.put("key", preferences.getCurrentTokenCode());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                param.put("company_id", preferences.getCompanyId());
            }
            param.put("limit", "20");
            if (page > 0) {
                param.put("page", page);
            }
            // A null isAll is likewise dropped by put. Otherwise this matches the two-argument
            // overload.
            param.put("is_all", isAll);
            param.put("member_id", member_id);
            param.put("type", 1);
            doOAPost("1129", param);
        } catch (JSONException e) {
        }
    }

    /**
     * 发起请求(周会列表)
     */
    public void requestMeeting(int page, String company_id) {
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenCode())) {
                param.put("key", preferences.getCurrentTokenCode());
            }
            // The company id comes from the caller instead of preferences, so an empty company_id
            // sends none even when one is stored.
            if (!TextUtils.isEmpty(company_id)) {
                param.put("company_id", company_id);
            }
            param.put("limit", "20");
            if (page > 0) {
                param.put("page", page);
            }
            doOAPost("1129", param);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            // A malformed body throws JSONException here. It is only logged, so the listener gets
            // neither onSuccess nor onFailure.
            JSONObject data = new JSONObject(response);
            // optString yields an empty string for a missing key, so a reply without
            // meeting_unread_count passes "" to the listener rather than null.
            String unreadCount = data.optString("meeting_unread_count");
            String dataResult = data.optString("data");
            if (listener != null) {
                // The data field is parsed again from its string form as a list. The anonymous
                // TypeToken subclass carries the generic List<OAMeetingListBean> type, which a
                // plain Class object cannot express.
                List<OAMeetingListBean> list = parseList(dataResult, new TypeToken<List<OAMeetingListBean>>() {
                }.getType());
                listener.onSuccess(unreadCount, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errorInfo, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(errorInfo, errorCode);
        }
    }

    public interface OnCallbackListener {

        void onSuccess(String unreadCount, List<OAMeetingListBean> list);

        void onFailure(String errorInfo, int status);
    }
}
