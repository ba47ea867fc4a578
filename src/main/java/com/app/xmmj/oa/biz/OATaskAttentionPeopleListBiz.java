/*
 * Fetches a list of OALogIndexBean entries for the current company in one large page and hands it
 * to a caller-supplied listener. request builds the JSON body from the stored token code and
 * company id, then posts it with code 1069. The HttpBiz base later calls onResponse or onFailure,
 * which turn the reply into a call on the listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：关注人列表
 */
public class OATaskAttentionPeopleListBiz extends HttpBiz {

    /**
     * Receives the outcome of request: onSuccess gets a list that may be empty, and onFailure gets
     * the text and error code that HttpBiz passed to this class's onFailure.
     */
    public interface OnCallbackListener {
        /**
         * 成功回调
         */
        public void onSuccess(List<OALogIndexBean> beans);

        /**
         * 失败回调
         */
        public void onFailure(String tips, int ret);
    }

    private OnCallbackListener listener;

    public OATaskAttentionPeopleListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * key and company_id are added only when the stored values are non-empty, so a missing token
     * or company still produces a request, just without those fields. limit is fixed at the string
     * 1000, and page is sent exactly as passed, including zero.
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
            params.put("limit", "1000");
            params.put("page", pageIndex);

            doOAPost("1069", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        // A reply starting with { is treated as carrying no list and is reported as an empty list.
        // One starting with [ is deserialized into beans through a Gson TypeToken. Any other text
        // produces no callback at all.
        if (json.startsWith("{")) {
            List<OALogIndexBean> list = new ArrayList<OALogIndexBean>();
            listener.onSuccess(list);
        } else if (json.startsWith("[")) {
            if (listener != null) {
                List<OALogIndexBean> list = parseList(json, new TypeToken<List<OALogIndexBean>>() {}.getType());
                listener.onSuccess(list);
            }
        }
    }

    @Override
    public void onFailure(String json, int errorCode, int requestCode) {
        // The failure text and error code are forwarded unchanged; the request code is dropped.
        if (listener != null) {
            listener.onFailure(json, errorCode);
        }
    }
}
