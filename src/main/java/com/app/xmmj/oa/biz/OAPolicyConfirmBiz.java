/*
 * Sends a confirmation for one policy record and reports the outcome through a listener. request
 * builds a JSON body from the stored token, the stored company id and the given record id, then
 * posts it under code 1104. The reply body is never read: onResponse only signals success, and
 * onFailure passes on the message and error code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规章制度确认
 */

public class OAPolicyConfirmBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAPolicyConfirmBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 规章制度列表确认
     *
     * @param rule_id 规章制度ID
     */
    public void request(String rule_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            // Each key is added only when its value is non-empty, since TextUtils.isEmpty is true
            // for null or a zero-length string. A missing token, company or id leaves that key out
            // of the body rather than sending a blank value.
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());
            if (!TextUtils.isEmpty(rule_id))
                jsonObject.put("id", rule_id);
            doOAPost("1104", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // With a null listener, both callbacks do nothing.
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
