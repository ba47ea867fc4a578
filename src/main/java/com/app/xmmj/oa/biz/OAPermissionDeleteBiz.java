/*
 * Removes members from a permission group through request code 1151, using the same body layout as
 * the add request. The outcome is reported to a listener without the reply being read.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAPermissionDeleteBiz extends HttpBiz {


    private OnCallbackListener listener;

    public OAPermissionDeleteBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * child_ids is sent as member_ids and group_id as group_id, and each is left out when empty. A
     * JSONException during building cancels the post with no listener call.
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

            doOAPost("1151", content);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int code) {
        // No data comes back with success; the result body is ignored.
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
