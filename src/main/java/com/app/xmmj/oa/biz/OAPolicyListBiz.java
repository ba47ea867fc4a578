/*
 * Fetches a page of policy records together with an unread count. Two request overloads build
 * different bodies for the same code 1101. The two-argument form takes the company from stored
 * preferences and adds a fixed limit and a type. The three-argument form uses the caller's company
 * id and limit and sends no type. onResponse reads the reply as a JSON object and hands the unread
 * count and the parsed data array to the listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAPolicyListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规章制度列表
 */

public class OAPolicyListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAPolicyListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 规章制度列表，每页固定 50 条
     *
     * @param limit 未使用
     * @param page  页码
     */
    public void request(String limit, String page) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());
            // limit 50 and type 1 are put without any emptiness check, so every call through this
            // overload carries both, whatever arguments it gets.
            jsonObject.put("limit", 50); // 页条目数量
            if (!TextUtils.isEmpty(page))
                jsonObject.put("page", page); // 页码
            jsonObject.put("type", 1);
            doOAPost("1101", jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * Here company_id and limit come from the caller, and each is sent only when non-empty. No
     * type key is added, so this body differs from the two-argument form in that field.
     */
    public void request(String limit, String page, String company_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(company_id))
                jsonObject.put("company_id", company_id);
            if (!TextUtils.isEmpty(limit))
                jsonObject.put("limit", limit); // 页条目数量
            if (!TextUtils.isEmpty(page))
                jsonObject.put("page", page); // 页码
            doOAPost("1101", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject json = new JSONObject(response);
            // optString returns an empty string for a missing key. A reply without
            // rule_unread_count therefore yields an empty unread count, and a missing data key
            // passes an empty string to parseList.
            final String unreadCount = json.optString("rule_unread_count");
            String list = json.optString("data");
            if (listener != null) {
                // The data field is taken out as text and parsed separately into the bean list,
                // using a TypeToken to keep the generic element type.
                List<OAPolicyListBean> message_list = parseList(list, new TypeToken<List<OAPolicyListBean>>() {
                }.getType());
                listener.onSuccess(unreadCount, message_list);
            }
        } catch (JSONException e) {
            // If the reply is not a valid JSON object, the exception is only printed and neither
            // listener callback fires.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (listener != null)
            listener.onFailure(message, errorCode);
    }

    public interface OnCallbackListener {
        void onSuccess(String unreadCount, List<OAPolicyListBean> arr);

        void onFailure(String message, int status);
    }
}
