/*
 * Casts the user's vote. request posts the stored token and company id with the vote's subject_id
 * and the chosen option_ids as OA operation "1074". The reply content is ignored, so onSuccess
 * carries no data, and onFailure passes through the error text and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TODO<提交投票>
 *
 */

public class OAVoteSubmitBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAVoteSubmitBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 提交投票
     */
    public void request(String subject_id, String option_ids) {
        JSONObject jsonObject = new JSONObject();

        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());

            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());

            if (!TextUtils.isEmpty(subject_id))
                jsonObject.put("subject_id", subject_id);

            // option_ids is a single string, so when several options are chosen the caller must
            // join their ids itself. An empty string leaves the key out.
            if (!TextUtils.isEmpty(option_ids))
                jsonObject.put("option_ids", option_ids);

            doOAPost("1074", jsonObject);

        } catch (JSONException ignored) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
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
