/*
 * Sends a request to delete one work report and passes the result to the listener given in the
 * constructor. The caller creates the object with a listener and then calls request with the
 * report id. The body is a JSON object holding the session token and company id, both read from
 * DaoSharedPreferences at call time, plus the id, and it is posted with doOAPost. The HttpBiz
 * callbacks onResponse and onFailure are overridden so that they forward to the listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 删除工作报告
 */
public class OAReportDeleteBiz extends HttpBiz {
    /*******************************内部接口 *********************************/
    public interface OnCallbackListener {
        void onSuccess();// 成功

        void onFailure(String failureMsg, int displayType);// 失败
    }

    /*******************************私有属性或变量 *********************************/
    private OnCallbackListener listener;

    /*******************************公有方法 *********************************/
    public OAReportDeleteBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id) {
        JSONObject jsonObj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // The token and the company id are read from the preferences singleton on every call.
            // Each key is left out of the body when its stored value is null or empty.
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObj.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                jsonObj.put("company_id", dao.getCompanyId());
            }
            // The id is put without an empty check. JSONObject.put with a null value removes the
            // key, so a null id sends a body with no id.
            jsonObj.put("id", id);
            // If building the JSON throws a JSONException, the catch below skips doOAPost, so no
            // request is sent and the listener is never called.
            doOAPost("10891", jsonObj);
        } catch (JSONException e) {
        }

    }

    /*******************************回调 *********************************/

    @Override
    public void onResponse(String response, int requestCode) {
        // The response text is not read, so any call of onResponse counts as success. With a null
        // listener, both callbacks do nothing.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String failureMsg, int errorCode, int requestCode) {
        // The errorCode passed to this callback goes to the listener in its displayType slot, and
        // requestCode is dropped.
        if (listener != null) {
            listener.onFailure(failureMsg, errorCode);
        }
    }
}
