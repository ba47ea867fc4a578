/*
 * Posts a comment on a report. request sends the stored token and company, the report id and the
 * comment text under code 1084. Success carries no data; failures pass on the message and error
 * code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汇报点评发布
 */

public class OAReportCommentReleaseBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAReportCommentReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 汇报点评发布
     *
     * @param report_id
     * @param content
     */
    public void request(String report_id, String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());
            // Both report_id and content are optional at this layer. Empty values are left out,
            // and the post is still made.
            if (!TextUtils.isEmpty(report_id))
                jsonObject.put("report_id", report_id); //汇报工作ID
            if (!TextUtils.isEmpty(content))
                jsonObject.put("content", content); //汇报工作内容
            doOAPost("1084", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Any reply delivered here is treated as success; its content is not examined.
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
