/*
 * Fetches one page of member operation log entries from the Member/Member/memberLog endpoint and
 * hands them to a listener as a list of beans. request sends the token, the company id, a fixed
 * page size of 50 and the page number. onResponse parses the returned text into a list using Gson
 * type information, and onFailure forwards the error.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAOperationRecordBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAOperationRecordBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAOperationRecordBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * An empty page sends no pagenum key, so the server's own default page applies. A
     * JSONException while building stops the post, and neither listener method is called.
     */
    public void request(String member_id, String page) {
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
            content.put("pagesize", 50);   //每页大小
            if (!TextUtils.isEmpty(page)) {
                content.put("pagenum", page);  //页码
            }

            // Uses doOInPost with a path rather than doOAPost with a numeric code, unlike the
            // other request classes in this package.
            doOInPost("Member/Member/memberLog", content);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int code) {
        if (listener != null) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so
            // parseList can build OAOperationRecordBean items rather than untyped maps.
            Type type = new TypeToken<List<OAOperationRecordBean>>() {
            }.getType();
            List<OAOperationRecordBean> datas = parseList(result, type);
            listener.onSuccess(datas);
        }
    }

    @Override
    public void onFailure(String errorMsg, int code, int requestCode) {
        if (listener != null) {
            listener.onFailure(errorMsg, code);
        }
    }


    public interface OnCallbackListener {
        void onSuccess(List<OAOperationRecordBean> result);

        void onFailure(String errorMsg, int code);
    }

}
