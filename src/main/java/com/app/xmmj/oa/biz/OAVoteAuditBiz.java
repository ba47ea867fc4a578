/*
 * Sends an audit decision for one vote and reports only whether it succeeded. request builds a
 * JSON body from the stored session token, the stored company id, and the given vote id and
 * status, then posts it as OA operation "1077". The reply body is never read: onResponse just
 * signals success, and onFailure passes the error text and code to the listener given at
 * construction.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TODO<审核投票>
 *
 */

public class OAVoteAuditBiz extends HttpBiz {

    /**
     * Receives the outcome. It may be null, and then every result is dropped.
     */
    private OnCallbackListener listener;

    public OAVoteAuditBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     *
     * @param id : 投票id
     * @param status : 审核状态
     */
    public void request(String id, String status) {
        JSONObject jsonObject = new JSONObject();

        // A field is added only when it is non-empty, so a blank id or status is left out of the
        // body. If building the body throws, nothing is posted and neither callback fires.
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());

            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());

            if (!TextUtils.isEmpty(id))
                jsonObject.put("id", id);

            if (!TextUtils.isEmpty(status))
                jsonObject.put("status", status);

            doOAPost("1077", jsonObject);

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
