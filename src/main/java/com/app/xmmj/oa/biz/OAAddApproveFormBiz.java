/*
 * Creates an approval form from a name and a set of component ids. request posts the token,
 * company id, name and component_ids with code 1131 through doOAPost, skipping any empty value.
 * The reply body is ignored: onCreateOk fires on any response, and onCreateFail passes the error
 * on.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAddApproveFormBiz extends HttpBiz {
    public interface OnAddApproveListener {
        void onCreateOk();

        void onCreateFail(String error, int statusCode);
    }

    private OnAddApproveListener mOnAddListener;

    public OAAddApproveFormBiz(OnAddApproveListener listener) {
        this.mOnAddListener = listener;
    }

    /**
     * parts is sent unchanged as one string under component_ids. An empty approvalName or parts is
     * left out of the body rather than sent blank.
     */
    public void request(String approvalName, String parts) {
        JSONObject jo = new JSONObject();
        try {
            // 认证key(必传)
            DaoSharedPreferences cache = DaoSharedPreferences.getInstance();
            String key = cache.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(key)) {
                jo.put("key", key);
            }

            String company_id = cache.getCompanyId();
            if (!TextUtils.isEmpty(company_id)) {
                jo.put("company_id", company_id);
            }

            if (!TextUtils.isEmpty(approvalName)) {
                jo.put("name", approvalName);
            }

            if (!TextUtils.isEmpty(parts)) {
                jo.put("component_ids", parts);
            }

            // 发起请求
            doOAPost("1131", jo);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mOnAddListener != null) {
            mOnAddListener.onCreateOk();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mOnAddListener != null) {
            mOnAddListener.onCreateFail(error, errorCode);
        }
    }
}
