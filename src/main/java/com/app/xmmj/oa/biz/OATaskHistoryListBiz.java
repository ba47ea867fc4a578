/*
 * Fetches a page of task history entries for the current company and returns them as
 * OATaskHistoryBean items. request builds the body from the stored token code and company id and
 * posts it with code 1067. onResponse and onFailure, called by the HttpBiz base, convert the reply
 * into listener callbacks.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OATaskHistoryBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：任务历史列表
 */
public class OATaskHistoryListBiz extends HttpBiz {

    /**
     * onSuccess gets the parsed history list, which is empty when the reply is an object;
     * onFailure gets the failure text and error code.
     */
    public interface OnCallbackListener {
        /**
         * 成功回调
         */
        public void onSuccess(List<OATaskHistoryBean> beans);

        /**
         * 失败回调
         */
        public void onFailure(String tips, int ret);
    }

    private OnCallbackListener listener;

    public OATaskHistoryListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * The limit value is the string 50, while page is sent as an int exactly as passed, with no
     * lower bound applied. Further entries are reached only by calling again with a different
     * pageIndex.
     */
    public void request(int pageIndex) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenCode())) {
                params.put("key", dao.getCurrentTokenCode());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());
            }
            params.put("limit", "50");
            params.put("page", pageIndex);

            doOAPost("1067", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        // A reply starting with { is reported as an empty list, and one starting with [ is parsed
        // into beans. Text starting with anything else produces no callback.
        if (json.startsWith("{")) {
            List<OATaskHistoryBean> list = new ArrayList<OATaskHistoryBean>();
            listener.onSuccess(list);
        } else if (json.startsWith("[")) {
            if (listener != null) {
                List<OATaskHistoryBean> list = parseList(json, new TypeToken<List<OATaskHistoryBean>>() {}.getType());
                listener.onSuccess(list);
            }
        }
    }

    @Override
    public void onFailure(String json, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(json, errorCode);
        }
    }
}
