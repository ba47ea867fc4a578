/*
 * Searches members by name and department under code 1025 and delivers the reply as a parsed
 * OAMemberListBean list. There is no constructor argument, so setOnCallbackListener must be called
 * before a reply arrives, or that reply is dropped.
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
 * 搜索部门成员
 */
public class OAMemberListSearchBiz extends HttpBiz {

    private OnCallbackListener listener;

    /**
     * 发起请求
     */
    public void request(String name, String group_id, String member_id, String page) {
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // The token comes from getCurrentTokenInfo, while
            // OAMemberListBiz.requestSearchDepartmentMember posts the same code using
            // getCurrentTokenCode.
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                param.put("key", preferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                param.put("company_id", preferences.getCompanyId());
            }
            if (!TextUtils.isEmpty(name)) {
                param.put("name", name);
            }
            if (!TextUtils.isEmpty(group_id)) {
                // group_id is sent under the department_id key, and limit is fixed at 50.
                param.put("department_id", group_id);
            }
            param.put("limit", 50);
            // Page is a string, sent only when non-empty, so null leaves it out of the request.
            if (!TextUtils.isEmpty(page)) {
                param.put("page", page);
            }
            doOAPost("1025", param);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // Parsing runs only when a listener is set. The entire body is read as a JSON array of
            // members.
            List<OAMemberListBean> list = parseList(response, new TypeToken<List<OAMemberListBean>>() {
            }.getType());
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String errorInfo, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(errorInfo, errorCode);
        }
    }

    public interface OnCallbackListener {

        void onSuccess(List<OAMemberListBean> list);

        void onFailure(String errorInfo, int status);
    }

    public void setOnCallbackListener(OnCallbackListener listener) {
        this.listener = listener;
    }
}
