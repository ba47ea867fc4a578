/*
 * Creates a department. request posts the token, the company id, the new name as title, the parent
 * id and the charger id via doOAPost with code 1010, leaving out any empty value. Because the
 * reply body is not read, the listener gets a bare onSuccess on any response, or onFailure with
 * the error text and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAddDepartmentBiz extends HttpBiz {
    public interface OnAddDepartmentListener {
        void onSuccess();

        void onFailure(String error, int responseCode);
    }

    private OnAddDepartmentListener onAddDepartmentListener;

    public OAAddDepartmentBiz(OnAddDepartmentListener onAddDepartmentListener) {
        this.onAddDepartmentListener = onAddDepartmentListener;
    }

    /**
     * departmentName is sent under title and directorId under charger_id. An empty parentId or
     * directorId leaves parent_id or charger_id out of the body.
     */
    public void request(String departmentName, String parentId, String directorId) {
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

            if (!TextUtils.isEmpty(departmentName)) {
                jo.put("title", departmentName);
            }

            if (!TextUtils.isEmpty(parentId)) {
                jo.put("parent_id", parentId);
            }

            if (!TextUtils.isEmpty(directorId)) {
                jo.put("charger_id", directorId);
            }

            // 发起请求
            doOAPost("1010", jo);
        } catch (JSONException e) {

        }
    }

    /**
     * The response string is ignored; reaching this method counts as success.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (null != onAddDepartmentListener) {
            onAddDepartmentListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (null != onAddDepartmentListener) {
            onAddDepartmentListener.onFailure(error, errorCode);
        }
    }

}
