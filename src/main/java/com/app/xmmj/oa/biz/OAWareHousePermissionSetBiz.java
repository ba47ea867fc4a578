/*
 * Edits two separate member lists of one warehouse record: request sets who holds the stock in/out
 * permission, and requestRead sets who may view it. Both send the stored token and company id, the
 * member string and the record id through doOInPost to a path under /Api/Material, rather than to
 * a numbered OA operation. They share one onResponse, so the listener's onSuccess does not say
 * which list was saved.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAWareHousePermissionSetBiz extends HttpBiz {

    /**
     * Shared by both requests. It may be null, and then every result is dropped.
     */
    private OnCallbackListener listener;

    public OAWareHousePermissionSetBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 出入库权限设置
     */

    public void request(String permission_members, String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());

            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());

            // An empty member string leaves the key out of the body rather than sending an empty
            // value.
            if (!TextUtils.isEmpty(permission_members))
                jsonObject.put("permission_members", permission_members);

            // id selects the warehouse record. It is also left out when empty.
            if (!TextUtils.isEmpty(id))
                jsonObject.put("id", id);

            doOInPost("/Api/Material/editPermission", jsonObject);

        } catch (JSONException ignored) {

        }
    }

    /**
     * 查看权限设置
     *
     */
    public void requestRead(String view_permission_members, String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());

            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());

            // Same filtering as in request, but under the key view_permission_members and sent to
            // a different path.
            if (!TextUtils.isEmpty(view_permission_members))
                jsonObject.put("view_permission_members", view_permission_members);

            if (!TextUtils.isEmpty(id))
                jsonObject.put("id", id);

            doOInPost("/Api/Material/editViewPermission", jsonObject);

        } catch (JSONException ignored) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The response body is ignored, and success carries no data.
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
