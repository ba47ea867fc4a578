/*
 * Loads one page of approval entries under request code 1135 and delivers them as a parsed list.
 * request sends the session token, the company id, the filter passed as type under the key check,
 * a page size of 50 and the page. onResponse parses the reply into OAApproveListBean items, and
 * onFailure passes the error on.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAApproveListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAPendingApproveListBiz extends HttpBiz {


    private OnCallbackListener listener;

    public OAPendingApproveListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * The type argument goes out under the key check. Empty type or page are left out, so a call
     * with both empty sends only the token, the company id and a limit of 50.
     */
    public void request(String type, String status, String page) {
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
            if (!TextUtils.isEmpty(type)) {
                content.put("check", type);
            }
            content.put("limit", 50);   //每页大小

            if (!TextUtils.isEmpty(page)) {
                content.put("page", page);  //页码
            }

            doOAPost("1135", content);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int code) {
        if (listener != null) {
            // The TypeToken captures List<OAApproveListBean> so that Gson can rebuild each element
            // with its real class.
            Type type = new TypeToken<List<OAApproveListBean>>() {
            }.getType();
            List<OAApproveListBean> datas = parseList(result, type);
            listener.onSuccess(datas);

        }
    }

    @Override
    public void onFailure(String errorMsg, int code, int requestCode) {
        if (listener != null) {
            listener.onFailure(errorMsg, code);
        }
    }


    /**
     * onSuccess receives the parsed page; onFailure receives the error text and code from HttpBiz.
     */
    public interface OnCallbackListener {
        void onSuccess(List<OAApproveListBean> list);

        void onFailure(String errMsg, int code);
    }

}
