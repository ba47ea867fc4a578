/*
 * Submits a company approval form under code "1133". The approve id, a caller-built JSON array of
 * form data, checker ids and a level go into the body together with the stored token and company
 * id. onResponse reports success without reading the body, and onFailure hands the error on.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveCompanySubmitBiz extends HttpBiz {

    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();
        void onFailure(String errorInfo,int code);
    }

    public OAApproveCompanySubmitBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id, JSONArray json, String checkerIds,int level) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences config = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(config.getCurrentTokenInfo()))
                object.put("key", config.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(config.getCompanyId()))
                object.put("company_id", config.getCompanyId());
            if (!TextUtils.isEmpty(id))
                object.put("approve_id", id);
            // json is put without a check, and a null array leaves "data" out because
            // JSONObject.put removes the key for a null value.
            object.put("data", json);
            if (!TextUtils.isEmpty(checkerIds))
                object.put("checker_ids", checkerIds);
            // level is sent as an integer on every call, including 0, while checkerIds is a single
            // string sent only when non-empty.
            object.put("level",level);
            doOAPost("1133", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {

        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * The error content and errorCode are forwarded, and the request code is dropped. The same applies
     * to every biz here.
     */
    @Override
    public void onFailure(String content, int errorCode, int requestCode) {

        if (listener != null) {
            listener.onFailure(content, errorCode);
        }
    }
}
