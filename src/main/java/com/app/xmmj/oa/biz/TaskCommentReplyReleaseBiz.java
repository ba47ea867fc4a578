/*
 * Posts a reply to a task comment through the OA post path. The target is the code "1172" rather
 * than an endpoint path. The body holds the token, company id, type, target id, source id and
 * content, and each of these except id is left out when empty. Success is reported without the
 * response body; failure passes the message and code on.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加任务评论回复
 */
public class TaskCommentReplyReleaseBiz extends HttpBiz {

    private OnCallbackListener listener;

    public TaskCommentReplyReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * @param type     类型
     * @param id       对应的id
     * @param sourceId 回复的id
     * @param content  添加内容
     */
    public void request(String type, String id, String sourceId, String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            // id is the only field written without an empty check. An empty string is still sent,
            // while null drops the field because JSONObject.put removes a key whose value is null.
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            // 登录凭证
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            // 公司id
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jsonObject.put("company_id", daoSharedPreferences.getCompanyId());
            }
            // 类型
            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("type", type);
            }
            // 对应的id
            jsonObject.put("id", id);
            // 回复的id
            if (!TextUtils.isEmpty(sourceId)) {
                // With no sourceId the source_id field is absent from the body, not sent empty.
                jsonObject.put("source_id", sourceId);
            }
            // 添加内容
            if (!TextUtils.isEmpty(content)) {
                jsonObject.put("content", content);
            }
            // Unlike the path-based doOInPost used elsewhere, this goes through doOAPost with a
            // numeric code string.
            doOAPost("1172", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String resultJson, int requestCode) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errMsg, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(errMsg, errorCode);
        }
    }

    public interface OnCallbackListener {

        void onSuccess();

        void onFailure(String msg, int ret);

    }

}
