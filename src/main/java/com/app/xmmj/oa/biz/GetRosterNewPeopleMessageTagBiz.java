/*
 * Asks the server for the roster mark and returns it as a string. request posts the stored token
 * and company id, each only when it is non-empty. onResponse pulls the "roster" field out of the
 * reply object and hands it to the callback. The callback is fixed at construction, and the
 * Callback interface and constructor are declared after the overrides.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取通讯标记
 */
public class GetRosterNewPeopleMessageTagBiz extends HttpBiz {
    /**
     * Set only by the constructor; when it is null, replies are ignored.
     */
    private Callback mCallback;

    public void request() {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences mSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(mSharedPreferences.getCurrentTokenInfo())) {
                json.put("key", mSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(mSharedPreferences.getCompanyId())){
                json.put("company_id",mSharedPreferences.getCompanyId());
            }
            doOAPost("1027", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String s, int requestCode) {
        if (mCallback != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // optString returns an empty string when "roster" is absent, so onSuccess still
                // fires with "" in that case.
                String roster = jsonObject.optString("roster");
                mCallback.onSuccess(roster);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String s, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(s, errorCode);
        }
    }

    public interface Callback {
        /**
         * Receives only the roster value, not the whole response, despite the parameter name.
         */
        void onSuccess(String json);

        void onFailure(String json, int results_code);
    }

    public GetRosterNewPeopleMessageTagBiz(Callback callback) {
        mCallback = callback;
    }
}
