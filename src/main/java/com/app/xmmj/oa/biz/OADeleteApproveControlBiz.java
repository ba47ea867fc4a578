/*
 * Deletes an approval control entry by id through doOAPost with code "1142". request builds a body
 * from the stored token and company id plus the id. The handlers reduce the outcome to onDeleteOk,
 * without the response text, or to onDeleteFail with message and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OADeleteApproveControlBiz extends HttpBiz {

    private OnDeleteApproveListener mOnDeleteListener;

    public OADeleteApproveControlBiz(OnDeleteApproveListener listener) {
        this.mOnDeleteListener = listener;
    }

    public void request(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences pref = DaoSharedPreferences.getInstance();
            String currentTokenInfo = pref.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(currentTokenInfo)) {
                jsonObject.put("key", currentTokenInfo);
            }
            String companyId = pref.getCompanyId();
            if (!TextUtils.isEmpty(companyId)) {
                jsonObject.put("company_id", companyId);
            }
            // An empty or null id is not added, yet the request is still posted, so the body then
            // carries only the session fields.
            if (!TextUtils.isEmpty(id)) {
                jsonObject.put("id", id);
            }
            doOAPost("1142", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The response text is not inspected, so any reply that reaches this handler counts as a
        // successful delete.
        if (mOnDeleteListener != null) {
            mOnDeleteListener.onDeleteOk();
        }
    }

    @Override
    public void onFailure(String result, int errorCode,int requestCode) {
        if (mOnDeleteListener != null) {
            mOnDeleteListener.onDeleteFail(result, errorCode);
        }
    }

    public interface OnDeleteApproveListener {
        void onDeleteOk();

        void onDeleteFail(String msg, int code);
    }
}
