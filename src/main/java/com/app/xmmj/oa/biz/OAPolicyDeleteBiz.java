/*
 * Asks the backend to delete one policy record and reports the result through a listener. request
 * packs the stored token, the stored company id and the record id into a JSON body and posts it
 * under code 1107. Success carries no data, and failures forward the message and error code
 * unchanged.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规章制度删除
 */

public class OAPolicyDeleteBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAPolicyDeleteBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 规章制度删除
     *
     * @param rule_id 规章制度ID
     */
    public void request(String rule_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            // Token and company are read from stored preferences each time, so a request made
            // after switching company targets the new one.
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());
            // An empty rule_id only drops the id key; the post is still made without it.
            if (!TextUtils.isEmpty(rule_id))
                jsonObject.put("id", rule_id);
            doOAPost("1107", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null)
            listener.onSuccess();
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (listener != null)
            listener.onFailure(message, errorCode);
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String message, int status);
    }
}
