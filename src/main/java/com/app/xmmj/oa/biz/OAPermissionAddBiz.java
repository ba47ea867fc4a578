/*
 * Adds members to a permission group through request code 1150 and signals success or failure to a
 * listener. request and requestnew build the same body of token, company id, member ids and group
 * id, and requestnew can also add a sup_type field. Both post to the same code, and neither
 * response path reads the reply body.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAPermissionAddBiz extends HttpBiz {


    private OnCallbackListener listener;

    public OAPermissionAddBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * child_ids is sent under the key member_ids. Empty values are omitted, so with both arguments
     * empty only the token and company id reach the server.
     */
    public void request(String child_ids, String group_id) {
        JSONObject content = new JSONObject();
        DaoSharedPreferences dao;
        try {
            dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                content.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                content.put("company_id", dao.getCompanyId());
            }
            if (!TextUtils.isEmpty(child_ids)) {
                content.put("member_ids", child_ids);
            }
            if (!TextUtils.isEmpty(group_id)) {
                content.put("group_id", group_id);  //权限id
            }

            doOAPost("1150", content);
        } catch (JSONException e) {
        }
    }

    /**
     * Works like request but adds an optional sup_type. An empty sup_type gives a body identical
     * to request, so request(a, b) and requestnew(a, b, "") send the same thing.
     */
    public void requestnew(String child_ids, String group_id, String sup_type) {
        JSONObject content = new JSONObject();
        DaoSharedPreferences dao;
        try {
            dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                content.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                content.put("company_id", dao.getCompanyId());
            }
            if (!TextUtils.isEmpty(child_ids)) {
                content.put("member_ids", child_ids);
            }
            if (!TextUtils.isEmpty(group_id)) {
                content.put("group_id", group_id);  //权限id
            }
            if (!TextUtils.isEmpty(sup_type)) {
                content.put("sup_type", sup_type);
            }

            // Uses the same request code as request; the two bodies differ only in sup_type.
            doOAPost("1150", content);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int code) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errorMsg, int code, int requestCode) {
        if (listener != null) {
            listener.onFailure(errorMsg, code);
        }
    }


    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String errMsg, int code);
    }

}
