/*
 * Fetches a page of log entries filtered by date, members and type. It posts under code 1042 and
 * hands the reply to the listener as a list of OALogListBean.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OALogListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志获取数据
 */
public class OALogListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OALogListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }


    //获取日志数据
    public void request(String date, String member_ids, String type, String id, String page) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // The key comes from getCurrentTokenCode, not from the getCurrentTokenInfo used by the
            // other 1042 requests in OALogDetailRequestBiz and OALogDetailRequestBiz2.
            if (!TextUtils.isEmpty(dao.getCurrentTokenCode())) {
                json.put("key", dao.getCurrentTokenCode());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", dao.getCompanyId());
            }
            if (!TextUtils.isEmpty(date)) {
                json.put("date", date);
            }
            if (!TextUtils.isEmpty(member_ids)) {
                json.put("member_ids", member_ids);
            }
            if (!TextUtils.isEmpty(type)) {
                json.put("type", type);
            }
            // limit is always 50 and sent as a number, while page, date, member_ids and type are
            // each left out when empty.
            json.put("limit", 50);
            if (!TextUtils.isEmpty(page)) {
                json.put("page", page);
            }
            doOAPost("1042", json);

        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) {
            // The anonymous TypeToken subclass keeps the generic type, so parseList can build
            // OALogListBean items.
            List<OALogListBean> OALogList = parseList(result, new TypeToken<List<OALogListBean>>() {
            }.getType());
            listener.onSuccess(OALogList);
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        // The failure text and error code pass straight through, and the request code is dropped.
        if (listener != null) {
            listener.onFailure(result, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OALogListBean> data);

        void onFailure(String result, int error_no);
    }

}
