/*
 * Builds JSON requests that create or edit a business card and posts them through the inherited
 * doOInPost, with the session token from DaoSharedPreferences sent as "key". The inherited
 * callbacks then report success or failure to the CreateCardListener given at construction, which
 * is the one field this class adds.
 */
package com.app.xmmj.setting.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建、更新名片
 */
public class SettingCreateBusinessCardBiz extends HttpBiz {
    /**
     * Receives the outcome of both createCard and editCard, so the listener cannot tell which of
     * the two calls finished.
     */
    public interface CreateCardListener {
        void onSuccess();

        void onFail(String msg, int statusCode);
    }

    private CreateCardListener mListener;

    public SettingCreateBusinessCardBiz(CreateCardListener listener) {
        mListener = listener;
    }

    /**
     * name, phone and edu_background are always put; under org.json, a null value removes the key
     * instead of storing null. The other five fields are put only when non-empty, so "" or null
     * leaves them out of the request.
     */
    public void createCard(String name, String phone, String email, String eduBackground, String companyName, String orgName, String desc, String imgBase64) {
        JSONObject js = new JSONObject();
        try {
            js.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            js.put("name", name);
            js.put("phone", phone);
            js.put("edu_background", eduBackground);

            if (!TextUtils.isEmpty(email)) {
                js.put("email", email);
            }
            if (!TextUtils.isEmpty(companyName)) {
                js.put("company_name", companyName);
            }
            if (!TextUtils.isEmpty(orgName)) {
                js.put("organize_name", orgName);
            }
            if (!TextUtils.isEmpty(desc)) {
                js.put("description", desc);
            }
            if (!TextUtils.isEmpty(imgBase64)) {
                js.put("img", imgBase64);
            }

            // If any put throws a JSONException, the catch below swallows it: no request is posted
            // and the listener hears nothing.
            doOInPost("Member/Member/createMemcard", js);
        } catch (JSONException e) {

        }
    }

    /**
     * Unlike createCard, every text field except img is put even when empty, so an empty email is
     * sent as "". Only a null value drops its key.
     */
    public void editCard(int cardId, String name, String phone, String email, String eduBackground, String companyName, String orgName, String desc, String imgBase64) {
        JSONObject js = new JSONObject();
        try {
            js.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            js.put("id", cardId);
            js.put("name", name);
            js.put("phone", phone);

            js.put("email", email);
            js.put("edu_background", eduBackground);
            js.put("company_name", companyName);
            js.put("organize_name", orgName);
            js.put("description", desc);
            if (!TextUtils.isEmpty(imgBase64)) {
                js.put("img", imgBase64);
            }

            doOInPost("Member/Member/editMemcard", js);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // A null or empty body produces no callback at all. Any non-empty body counts as success
        // without being parsed.
        if (!TextUtils.isEmpty(result)) {
            if (mListener != null) {
                mListener.onSuccess();
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
