/*
 * Fetches the details of one work report and hands the parsed OAReportDetailsBean to the listener.
 * request builds a JSON body from the stored token, a company id and the report id, then posts it
 * with doOAPost. onResponse converts the response text with the inherited parse method into
 * OAReportDetailsBean and passes the result on. onFailure forwards the message and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAReportDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 工作报告详情
 */
public class OAReportDetailsBiz extends HttpBiz {
    /*******************************内部接口 *********************************/
    public interface OnCallbackListener {
        void onSuccess(OAReportDetailsBean details);// 成功

        void onFailure(String failureMsg, int displayType);// 失败
    }

    /*******************************私有属性或变量 *********************************/
    private OnCallbackListener listener;

    /*******************************公有方法 *********************************/
    public OAReportDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id, String userCompanyId) {
        JSONObject jsonObj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObj.put("key", dao.getCurrentTokenInfo());
            }
            // The company id is chosen by precedence. A non-empty userCompanyId wins, the stored
            // company id is used only when the argument is null or empty, and if both are empty no
            // company_id key is sent. For example, request("7", "") falls back to the stored id,
            // while request("7", "12") sends company_id "12".
            if (!TextUtils.isEmpty(userCompanyId)) {
                jsonObj.put("company_id", userCompanyId);
            } else if (!TextUtils.isEmpty(dao.getCompanyId())) {
                jsonObj.put("company_id", dao.getCompanyId());
            }
            // The report id is optional in the body. A null or empty id simply omits the key.
            if (!TextUtils.isEmpty(id)) {
                jsonObj.put("id", id);
            }
            doOAPost("1082", jsonObj);
        } catch (JSONException e) {
        }

    }

    /*******************************回调 *********************************/

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // Parsing happens only when a listener is set, so with no listener the response is
            // dropped unparsed. Whatever parse returns is passed on unchecked.
            OAReportDetailsBean details = parse(response, OAReportDetailsBean.class);
            listener.onSuccess(details);
        }

    }

    @Override
    public void onFailure(String failureMsg, int errorCode, int requestCode) {
        if (listener != null) {
            // The code goes to the listener's displayType parameter unchanged.
            listener.onFailure(failureMsg, errorCode);
        }
    }
}
