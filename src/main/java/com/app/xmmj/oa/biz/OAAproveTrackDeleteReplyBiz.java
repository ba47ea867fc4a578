/*
 * Sends a delete request for a reply by id under code "11492" and tells an optional listener
 * whether it succeeded. The request carries the session key and company id read from
 * DaoSharedPreferences.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAproveTrackDeleteReplyBiz extends HttpBiz {

    public interface OnDeleteCallbackListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }

    private OnDeleteCallbackListener listener;

    public OAAproveTrackDeleteReplyBiz(OnDeleteCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Each of key, company_id and id is included only when non-empty. An empty id still posts a
     * body with no "id" field. A JSONException stops the call before posting.
     */
    public void request(String id) {
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences spDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spDao.getCurrentTokenInfo())) {
                obj.put("key", spDao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(spDao.getCompanyId())) {
                obj.put("company_id", spDao.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                obj.put("id", id);
            }
            doOAPost("11492", obj);
        } catch (JSONException e) {

        }
    }

    /**
     * The response body is ignored; only the fact of success reaches the listener.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * requestCode is not forwarded because this class sends a single request type.
     */
    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (listener != null) {
            listener.onFailure(msg, code);
        }
    }
}
