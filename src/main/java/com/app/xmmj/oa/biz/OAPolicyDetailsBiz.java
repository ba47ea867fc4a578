/*
 * Loads one policy record and delivers it as a parsed bean. request posts the stored token, the
 * stored company id and the record id under code 1102. onResponse turns the reply into an
 * OAPolicyDetailsBean with the inherited parse helper, while onFailure forwards the message and
 * code to the same listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAPolicyDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规章制度详情
 */

public class OAPolicyDetailsBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAPolicyDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 获取规章制度详情
     *
     * @param rule_id 规章制度ID
     */
    public void request(String rule_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            // Empty or null values are skipped key by key, so the body holds only the fields that
            // have content.
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());
            if (!TextUtils.isEmpty(rule_id))
                jsonObject.put("id", rule_id);
            doOAPost("1102", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // Parsing runs only when a listener is set; without one, the reply is dropped unread.
            // The bean goes to onSuccess as parse returns it, with no further check here.
            OAPolicyDetailsBean detail = parse(response, OAPolicyDetailsBean.class);
            listener.onSuccess(detail);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (listener != null)
            listener.onFailure(message, errorCode);
    }

    public interface OnCallbackListener {
        void onSuccess(OAPolicyDetailsBean detail);

        void onFailure(String message, int status);
    }
}
