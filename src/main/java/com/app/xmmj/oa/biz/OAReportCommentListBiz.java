/*
 * Loads a page of comments on one report. request posts the stored token and company, the report
 * id, a fixed limit and the page number under code 1083. onResponse parses the whole reply into a
 * list of OACommentListBean and passes it to the listener, while onFailure forwards the message
 * and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OACommentListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汇报点评列表
 */

public class OAReportCommentListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAReportCommentListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 汇报点评列表
     *
     * @param report_id
     * @param company_id 未使用，取当前公司ID
     * @param page
     */
    public void request(String report_id, String company_id, String page) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                jsonObject.put("key", sp.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(sp.getCompanyId()))
                jsonObject.put("company_id", sp.getCompanyId());
            // An empty report_id drops the key but still sends the request.
            if (!TextUtils.isEmpty(report_id))
                jsonObject.put("report_id", report_id);
            // limit is always sent as 50, while page is added only when non-empty.
            jsonObject.put("limit", 50);
            if (!TextUtils.isEmpty(page))
                jsonObject.put("page", page);
            doOAPost("1083", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // Unlike the policy list, where a data field is taken out first, the whole reply
            // string goes to parseList. The list is built only when a listener is set.
            List<OACommentListBean> list = parseList(response, new TypeToken<List<OACommentListBean>>() {
            }.getType());
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (listener != null)
            listener.onFailure(message, errorCode);
    }

    public interface OnCallbackListener {
        void onSuccess(List<OACommentListBean> list);

        void onFailure(String message, int status);
    }
}
