/*
 * Updates the company's agreement by sending a file address. request combines the stored token and
 * company id with the agreement value and posts them under code 1106. The reply content is
 * ignored: onResponse only signals success, and onFailure forwards the message and error code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规章制度协议修改
 */

public class OAPolicyProtocolModifyBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAPolicyProtocolModifyBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 规章制度协议修改
     *
     * @param agreement 文件地址
     */
    public void request(String agreement) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            // Token and company are added only when non-empty, the same as the agreement value
            // below.
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());
            // An empty agreement leaves out the key, so the post then carries only the token and
            // company.
            if (!TextUtils.isEmpty(agreement))
                jsonObject.put("agreement", agreement); // 文件地址
            doOAPost("1106", jsonObject);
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
