/*
 * Loads pages of permission activity entries under request code 1153 and passes them to a listener
 * as parsed beans. The two request overloads differ in how they fill limit, page and company id.
 * Both share onResponse, which turns the reply into a list of OAPermissionDynamicBean using Gson
 * type information.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAPermissionDynamicBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAPermissionDynamicBiz extends HttpBiz {


    private OnCallbackListener listener;

    public OAPermissionDynamicBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * limit is fixed at 50, company_id comes from stored preferences, and page is sent only when
     * it is not empty.
     */
    public void request(String id, String page) {
        JSONObject content = new JSONObject();
        DaoSharedPreferences dao;
        try {
            dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                content.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                content.put("company_id", dao.getCompanyId());
            }
            content.put("limit", 50);   //每页大小

            if (!TextUtils.isEmpty(page)) {
                content.put("page", page);  //页码
            }

            doOAPost("1153", content);
        } catch (JSONException e) {
        }
    }

    /**
     * limit is sent as the given string when it is not empty, so request("20", 2, id) sends limit
     * "20" and page 2.
     */
    public void request(String limit, int page, String companyId) {
        JSONObject content = new JSONObject();
        DaoSharedPreferences dao;
        try {
            dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                content.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(companyId)) {
                content.put("company_id", dao.getCompanyId());
            }
            if (!TextUtils.isEmpty(limit)) {
                content.put("limit", limit);   //每页大小
            }

            // For an int, page + "" is never empty, so page is always sent, including 0.
            if (!TextUtils.isEmpty(page + "")) {
                content.put("page", page);  //页码
            }

            doOAPost("1153", content);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int code) {
        if (listener != null) {
            // The TypeToken keeps List<OAPermissionDynamicBean> at runtime so parseList knows the
            // element class.
            Type type = new TypeToken<List<OAPermissionDynamicBean>>() {
            }.getType();
            List<OAPermissionDynamicBean> dynamics = parseList(result, type);
            listener.onSuccess(dynamics);
        }
    }

    @Override
    public void onFailure(String errorMsg, int code, int requestCode) {
        if (listener != null) {
            listener.onFailure(errorMsg, code);
        }
    }


    public interface OnCallbackListener {
        void onSuccess(List<OAPermissionDynamicBean> result);

        void onFailure(String errMsg, int code);
    }

}
