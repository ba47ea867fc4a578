/*
 * Fetches log data in two forms and parses both into one OALogBean. requestReccive posts code 1043
 * with a fixed limit of 50. requestLaunch posts code 1044 with a date, limit and page chosen by
 * the caller. Both replies land in the same onResponse, which ignores the request code, so the
 * listener cannot tell which call produced the bean.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OALogBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志获取数据
 */
public class OALogLaunchBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OALogLaunchBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    //获取接收人数据
    public void requestReccive(String created_time, String page) {
        JSONObject json = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                json.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", dao.getCompanyId());
            }
            // limit is fixed at 50 and sent as a number, so only page varies between calls.
            json.put("limit", 50);
            if (!TextUtils.isEmpty(page)) {
                json.put("page", page);
            }
            doOAPost("1043", json);

        } catch (JSONException e) {
        }
    }

    //获取日志数据
    public void requestLaunch(String date, String limit, String page) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // This method takes the key from getCurrentTokenCode, while requestReccive uses
            // getCurrentTokenInfo.
            if (!TextUtils.isEmpty(dao.getCurrentTokenCode())) {
                json.put("key", dao.getCurrentTokenCode());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", dao.getCompanyId());
            }
            if (!TextUtils.isEmpty(date)) {
                json.put("date", date);
            }
            // Date, limit and page are each omitted when empty. Here limit stays a string, not the
            // number used in requestReccive.
            if (!TextUtils.isEmpty(limit)) {
                json.put("limit", limit);
            }
            if (!TextUtils.isEmpty(page)) {
                json.put("page", page);
            }
            doOAPost("1044", json);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) {
            // parse builds a single OALogBean from the reply, whichever request was sent.
            OALogBean OALaunch = parse(result, OALogBean.class);
            listener.onSuccess(OALaunch);
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(result, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OALogBean data);

        void onFailure(String result, int error_no);
    }

}
