/*
 * Posts a reply to a work report and tells the listener whether it succeeded. The caller creates
 * the object with a listener and calls request with the report id and the reply text. The body
 * adds the stored session token and company id to these, and each key is included only when its
 * value is non-empty. The overridden HttpBiz callbacks forward to the listener without passing
 * response data.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 发布工作报告回复
 */
public class OAReprotReplyReleaseBiz extends HttpBiz {
    /*******************************内部接口 *********************************/
    public interface OnCallbackListener {
        void onSuccess();// 成功

        void onFailure(String failureMsg, int displayType);// 失败
    }

    /*******************************私有属性或变量 *********************************/
    private OnCallbackListener listener;

    /*******************************公有方法 *********************************/
    public OAReprotReplyReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id, String content) {
        JSONObject jsonObj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // The token and company id are read from the preferences singleton at the moment of
            // the call.
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObj.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                jsonObj.put("company_id", dao.getCompanyId());
            }

            // A null or empty id or content leaves that key out, so an empty reply is still
            // posted, just without a content field.
            if (!TextUtils.isEmpty(id)) {
                jsonObj.put("id", id);
            }
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", content);
            }
            doOAPost("1086", jsonObj);
        } catch (JSONException e) {
        }

    }

    /*******************************回调 *********************************/

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // Any call of onResponse counts as success. A null listener makes both callbacks
            // no-ops.
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String failureMsg, int errorCode, int requestCode) {
        if (listener != null) {
            // The error code fills the listener's displayType parameter.
            listener.onFailure(failureMsg, errorCode);
        }
    }
}
