/*
 * Adds a member to the current company. request posts the token, company id, phone, name and
 * department id with code 1020 through doOAPost, each only when non-empty. Any response triggers
 * onSuccess with no data, and onFailure passes the error message and code through.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAddMemberBiz extends HttpBiz {
    public interface OnAddMemberListener {
        void onSuccess();

        void onFailure(String error, int responseCode);
    }

    private OnAddMemberListener onAddMemberListener;

    public OAAddMemberBiz(OnAddMemberListener onAddMemberListener) {
        this.onAddMemberListener = onAddMemberListener;
    }

    /**
     * This method checks no required fields: a null or empty phone, name or departmentId is simply
     * not put, and the request is still sent.
     */
    public void request(String phone, String name, String departmentId) {
        JSONObject jo = new JSONObject();
        try {
            // 认证key(必传)
            DaoSharedPreferences cache = DaoSharedPreferences.getInstance();
            String key = cache.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(key)) {
                jo.put("key", key);
            }

            String company_id = cache.getCompanyId();
            if (!TextUtils.isEmpty(company_id)) {
                jo.put("company_id", company_id);
            }

            if (!TextUtils.isEmpty(phone)) {
                jo.put("phone", phone);
            }

            if (!TextUtils.isEmpty(name)) {
                jo.put("name", name);
            }

            if (!TextUtils.isEmpty(departmentId)) {
                jo.put("department_id", departmentId);
            }

            // 发起请求
            doOAPost("1020", jo);
        } catch (JSONException e) {

        }
    }

    /**
     * The reply is not parsed, so a response counts as success whatever its content.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (null != onAddMemberListener) {
            onAddMemberListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (null != onAddMemberListener) {
            onAddMemberListener.onFailure(error, errorCode);
        }
    }

}
