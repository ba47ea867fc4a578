/*
 * Fetches the agreement document for the current company and returns it parsed. request takes no
 * arguments: it sends only the stored token and company id under code 1108. onResponse converts
 * the reply into an OAAgreementBean for the listener, and onFailure forwards the message and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAgreementBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取协议文件内容
 */

public class OAPolicyProtocolDetailsBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAPolicyProtocolDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 获取协议文件内容
     */
    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            // Both keys depend only on stored preferences. If either is empty, the request is
            // still posted without that key.
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());
            doOAPost("1108", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // The bean is parsed only when a listener is present, and it is passed on without any
            // null check.
            OAAgreementBean detail = parse(response, OAAgreementBean.class);
            listener.onSuccess(detail);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (listener != null)
            listener.onFailure(message, errorCode);
    }

    public interface OnCallbackListener {
        void onSuccess(OAAgreementBean detail);

        void onFailure(String message, int status);
    }
}
