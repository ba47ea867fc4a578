/*
 * Requests member lists under three codes: 1023 from the two company methods, 1024 from
 * requestDepartmentMember and 1025 from requestSearchDepartmentMember. Unlike the other request
 * classes, it takes no constructor argument. Callers attach an OnCallbackListener, an
 * OnUpdataListener or both through the setters. Every reply, whichever method sent it, goes
 * through one onResponse, which feeds the parsed list to the first listener and the raw text to
 * the second.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取部门成员
 */
public class OAMemberListBiz extends HttpBiz {

    /**
     * Receives replies parsed into OAMemberListBean lists. While it is null, onResponse skips
     * parsing.
     */
    private OnCallbackListener listener;

    /**
     * Receives the unparsed response string. When it is set together with listener, both are
     * called for the same reply.
     */
    private OnUpdataListener callback;

    /**
     * 发起请求 （公司人员）
     */
    public void requestCompanyMember(String name, int page) {
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // Uses getCurrentTokenInfo, as updataCompanyMember does. The department and search
            // methods use getCurrentTokenCode instead.
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                param.put("key", preferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                param.put("company_id", preferences.getCompanyId());
            }
            // Uses a fixed limit of 1000 and no group filter. Page is added only when positive, so
            // page 0 posts without a page key.
            param.put("limit", 1000);
            if (page > 0) {
                param.put("page", page);
            }
            doOAPost("1023", param);
        } catch (JSONException e) {
        }
    }

    /**
     * 发起请求 （公司人员）
     */
    public void updataCompanyMember(String name, int page, String group_id) {
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                param.put("key", preferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                param.put("company_id", preferences.getCompanyId());
            }
            // Uses the same code 1023 as requestCompanyMember, but with a limit of 50 and an
            // optional group_id filter.
            param.put("limit", 50);
            if (page > 0) {
                param.put("page", page);
            }
            if (!TextUtils.isEmpty(group_id)) {
                param.put("group_id", group_id);
            }
            doOAPost("1023", param);
        } catch (JSONException e) {
        }
    }

    /**
     * 发起请求
     */
    public void requestDepartmentMember(String department_id, String member_id, String page) {
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenCode())) {
                param.put("key", preferences.getCurrentTokenCode());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                param.put("company_id", preferences.getCompanyId());
            }
            // department_id is optional and limit is fixed at 50. Page is a string, sent only when
            // non-empty.
            if (!TextUtils.isEmpty(department_id)) {
                param.put("department_id", department_id);
            }
            param.put("limit", 50);
            if (!TextUtils.isEmpty(page)) {
                param.put("page", page);
            }
            doOAPost("1024", param);
        } catch (JSONException e) {
        }
    }

    /**
     * 发起请求 （搜索）
     */
    public void requestSearchDepartmentMember(String name, String group_id, String member_id, String page) {
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenCode())) {
                param.put("key", preferences.getCurrentTokenCode());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                param.put("company_id", preferences.getCompanyId());
            }
            if (!TextUtils.isEmpty(name)) {
                param.put("name", name);
            }
            if (!TextUtils.isEmpty(group_id)) {
                // The group_id argument is sent under department_id, the same key
                // requestDepartmentMember uses.
                param.put("department_id", group_id);
            }
            param.put("limit", 50);
            if (!TextUtils.isEmpty(page)) {
                param.put("page", page);
            }
            // Same code and fields as OAMemberListSearchBiz.request, except that the token here is
            // read with getCurrentTokenCode.
            doOAPost("1025", param);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // The whole response string is parsed as a list with no wrapper to unwrap, unlike
            // OAMeetingListBiz, which reads a data field first.
            List<OAMemberListBean> list = parseList(response, new TypeToken<List<OAMemberListBean>>() {
            }.getType());
            listener.onSuccess(list);
        }
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String errorInfo, int errorCode, int requestCode) {
        // Failures go to both listeners when set, mirroring onResponse.
        if (listener != null) {
            listener.onFailure(errorInfo, errorCode);
        }
        if (callback != null) {
            callback.onFailure(errorInfo, errorCode);
        }
    }

    public interface OnCallbackListener {

        void onSuccess(List<OAMemberListBean> list);

        void onFailure(String errorInfo, int status);
    }

    public interface OnUpdataListener {
        void onSuccess(String response);

        void onFailure(String errorInfo, int status);
    }

    /**
     * The field is read when each reply arrives, so a reply that comes after a replacement goes to
     * the new listener.
     */
    public void setOnCallbackListener(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void setOnUpdataListener(OnUpdataListener callback) {
        this.callback = callback;
    }
}
