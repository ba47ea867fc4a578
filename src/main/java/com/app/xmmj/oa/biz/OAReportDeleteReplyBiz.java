/*
 * Posts a request to delete one reply on a work report and tells the listener whether it
 * succeeded. The body carries the stored session token, the stored company id and the reply id.
 * Each of these is added only when it is non-empty. The inherited HttpBiz callbacks are overridden
 * to forward to an OnDeleteCallbackListener, and nothing from the response is passed on.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 删除工作报告回复
 */
public class OAReportDeleteReplyBiz extends HttpBiz {
    /*******************************内部接口 *********************************/
    public interface OnDeleteCallbackListener {
        void onSuccess();// 成功

        void onFailure(String failureMsg, int displayType);// 失败
    }

    /*******************************私有属性或变量 *********************************/
    private OnDeleteCallbackListener listener;

    /*******************************公有方法 *********************************/
    public OAReportDeleteReplyBiz(OnDeleteCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id) {
        JSONObject jsonObj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // The token and company id come from the shared preferences at call time, not from the
            // caller, so they reflect whoever is signed in when request runs.
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObj.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                jsonObj.put("company_id", dao.getCompanyId());
            }
            // Unlike the report delete request, the id is guarded here. A null or empty id leaves
            // the key out instead of sending an empty string.
            if (!TextUtils.isEmpty(id)) {
                jsonObj.put("id", id);
            }
            doOAPost("1088", jsonObj);
        } catch (JSONException e) {
        }

    }

    /*******************************回调 *********************************/

    @Override
    public void onResponse(String response, int requestCode) {
        // Success carries no data, because the response body is ignored. A null listener turns
        // both callbacks into no-ops.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String failureMsg, int errorCode, int requestCode) {
        // errorCode is passed through as the listener's displayType. requestCode is not used.
        if (listener != null) {
            listener.onFailure(failureMsg, errorCode);
        }
    }
}
