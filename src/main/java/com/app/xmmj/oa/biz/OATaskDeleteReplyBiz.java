/*
 * Deletes a task reply by id. request posts the stored token info, the company id and the id with
 * code 1173, and the inherited response hooks forward the outcome to the listener, which carries
 * no data on success.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：删除回复
 */
public class OATaskDeleteReplyBiz extends HttpBiz {

    public interface OnDeleteCallbackListener {
        /**
         * 成功回调
         */
        public void onSuccess();

        /**
         * 失败回调
         */
        public void onFailure(String tips, int ret);
    }

    private OnDeleteCallbackListener listener;

    public OATaskDeleteReplyBiz(OnDeleteCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * An empty or null id is left out of the body rather than rejected, so the server still
     * receives a request, just without an id.
     */
    public void request(String id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());
            }
            if(!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }

            doOAPost("1173", params);

        } catch (JSONException e) {
        }
    }

    /**
     * Any reply routed here counts as success, since its content is never inspected.
     */
    @Override
    public void onResponse(String json, int requestCode) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String json, int errorCode, int requestCode) {
        // Failures pass the text and error code through; the request code is not forwarded.
        if (listener != null) {
            listener.onFailure(json, errorCode);
        }
    }
}
