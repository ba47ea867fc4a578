/*
 * Sends an application to join a team: the target team, the applicant id and the application type
 * are posted to Orgnize/Store/orgnizeApply. JoinListener hears onSuccess for any response, or the
 * failure content and error code.
 */
package com.app.xmmj.group.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupAddStructureBiz extends HttpBiz {
    private JoinListener onJoinListener;

    public GroupAddStructureBiz(JoinListener onJoinListener) {
        this.onJoinListener = onJoinListener;
    }

    /**
     * @param nameid    申请加入的团队ID
     * @param applyid   当前商家ID或者所属团队ID
     * @param applytype 申请类别
     */
    public void request(String nameid, String applyid, int applytype) {
        JSONObject rootJson = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            // The key field goes in only when a session token is stored.
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                rootJson.put("key", instance.getCurrentTokenInfo());
            }
            // The team argument nameid goes out under the orgnize_name key, next to apply_type and
            // apply_id.
            rootJson.put("orgnize_name",nameid);
            rootJson.put("apply_type",applytype);
            rootJson.put("apply_id",applyid);

            doOInPost("Orgnize/Store/orgnizeApply", rootJson);
        } catch (JSONException e) {
        }
    }

    public interface JoinListener {
        void onSuccess();

        void onFailure(String message, int code);
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (onJoinListener != null) {
            // The response body is not inspected.
            onJoinListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String content, int errorCode, int requestCode) {
        if (onJoinListener != null) {
            onJoinListener.onFailure(content, errorCode);
        }
    }
}
