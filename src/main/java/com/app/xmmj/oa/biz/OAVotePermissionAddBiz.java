/*
 * Adds vote auditors. request posts the stored token and company id with a comma-separated
 * member_ids string as OA operation "1070". Any reply counts as success and reaches the listener
 * with no data, and failures are forwarded with their text and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TODO<添加审核人>
 *
 */

public class OAVotePermissionAddBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAVotePermissionAddBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     *  添加审核人 { key company_id member_ids}
     * @param member_ids: 逗号分隔的成员id
     */
    public void request(String member_ids) {
        JSONObject jsonObject = new JSONObject();

        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());

            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());

            // The string is passed on as given, so the caller must join the ids with commas
            // beforehand. An empty string leaves the key out.
            if (!TextUtils.isEmpty(member_ids))
                jsonObject.put("member_ids", member_ids);

            doOAPost("1070", jsonObject);

        } catch (JSONException ignored) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The response body is not inspected.
        if (listener != null)
            listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (listener != null)
            listener.onFailure(error, code);
    }

    public interface OnCallbackListener {
        void onSuccess();
        void onFailure(String error, int errorCode);
    }
}
