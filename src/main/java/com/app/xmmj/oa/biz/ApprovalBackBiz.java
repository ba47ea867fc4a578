/*
 * Sends one approval id to the OA endpoint "11497", together with the stored session token and
 * company id, and passes the raw reply text or the error to a Callback.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalBackBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(String data);

        void onFailure(String msg, int code);
    }

    public void request(String id) {
        JSONObject json = new JSONObject();
        try {
            // Each of the three values is added only when it is non-empty, so a missing token,
            // company id or id leaves its key out instead of sending an empty string. When all
            // three are empty, the body posted is an empty object.
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            String tokenInfo = preferences.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(tokenInfo)) {
                json.put("key", tokenInfo);
            }

            String companyId = preferences.getCompanyId();
            if (!TextUtils.isEmpty(companyId)) {
                json.put("company_id", companyId);
            }

            if (!TextUtils.isEmpty(id)) {
                json.put("id", id);
            }
            doOAPost("11497", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String jsondata, int requestCode) {
        if (null != mCallback) {
            mCallback.onSuccess(jsondata);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (null != mCallback) {
            mCallback.onFailure(msg, errorCode);
        }
    }

    public ApprovalBackBiz(Callback callback) {
        this.mCallback = callback;
    }
}
