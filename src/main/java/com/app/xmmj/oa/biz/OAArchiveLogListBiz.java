/*
 * Builds a paged query for the archive log from the stored session token, company id and the
 * caller's filters, posts it, and turns the reply into a list of OAArchiveLogListBean. A single
 * listener, given at construction, receives both the parsed list and any failure.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;
import android.util.Log;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAArchiveLogListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 归档/撤档 列表
 *
 */

public class OAArchiveLogListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(List<OAArchiveLogListBean> bean);
        void onFailure(String msg, int type);
    }

    public OAArchiveLogListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * @param type 归档/撤档：1归档  0撤档
     */
    public void request(int page, int type, String key) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(preferences.getCompanyId())) {
                jsonObject.put("company_id", preferences.getCompanyId());
            }
            // type is always sent, while archive_id is added only when key is neither null nor
            // empty, so an empty key queries without that filter.
            jsonObject.put("type", type);
            if (!TextUtils.isEmpty(key)) {
                jsonObject.put("archive_id", key);
            }
            // Page size is fixed at 30 and sent as a string, while page goes out as a number.
            jsonObject.put("limit", "30");
            jsonObject.put("page", page);
            doOInPost("Api/Archive/getArchiveLogList", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        // With no listener the reply is neither logged nor parsed.
        if (listener == null) return;
        Log.e("OAArchiveLogListBiz", json);
        // The anonymous TypeToken subclass keeps the element type List<OAArchiveLogListBean> at
        // runtime, so parseList can build typed elements instead of generic maps.
        List<OAArchiveLogListBean> list = parseList(json, new TypeToken<List<OAArchiveLogListBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String json, int code, int requestCode) {
        if (listener != null) {
            // The HTTP code is passed as the listener's type argument; the request code is
            // dropped.
            listener.onFailure(json, code);
        }
    }
}
