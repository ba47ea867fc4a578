/*
 * Fetches one contact-list entry and hands the parsed OARosterDetailsBean to the listener. request
 * builds a body from the stored token, the stored company id and the entry id, adding each only
 * when it is non-empty, and posts it with doOAPost. onResponse turns the response text into the
 * bean using the inherited parse method. onFailure forwards the message and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OARosterDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description OA 我的通讯录详情
 */
public class OARosterDetailsBiz extends HttpBiz {
    /*******************************内部接口 *********************************/
    public interface OnCallbackListener {
        void onSuccess(OARosterDetailsBean oaRosterDetailsBean);// 成功

        void onFailure(String failureMsg, int displayType);// 失败
    }

    /*******************************私有属性或变量 *********************************/
    private OnCallbackListener listener;

    /*******************************公有方法 *********************************/
    public OARosterDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id) {
        JSONObject jsonObj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // The token and company id come from the shared preferences on each call, so they
            // match the current session rather than any value the caller holds.
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObj.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                jsonObj.put("company_id", dao.getCompanyId());
            }
            // A null or empty id is not sent, and the request then goes out with only the token
            // and company id.
            if (!TextUtils.isEmpty(id)) {
                jsonObj.put("id", id);
            }
            doOAPost("1090", jsonObj);
        } catch (JSONException e) {
        }

    }

    /*******************************回调 *********************************/

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // The response is parsed only when a listener is set, and the bean is passed on
            // without a null check.
            OARosterDetailsBean oaRosterDetailsBean = parse(response, OARosterDetailsBean.class);
            listener.onSuccess(oaRosterDetailsBean);
        }

    }

    @Override
    public void onFailure(String failureMsg, int errorCode, int requestCode) {
        if (listener != null) {
            // errorCode is passed as displayType, and requestCode is not used.
            listener.onFailure(failureMsg, errorCode);
        }
    }
}
