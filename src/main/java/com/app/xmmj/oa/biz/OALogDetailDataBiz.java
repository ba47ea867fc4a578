/*
 * Fetches detail data for a log person and reports it as an OALogPeopleDetailsBean. request puts
 * id, type and member_ids, each only when non-empty, and posts code "1041" via doOAPost.
 * onResponse parses the whole reply into the bean for the listener, and onFailure passes the raw
 * result and error code along.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OALogPeopleDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OALogDetailDataBiz extends HttpBiz {

    public interface OnCallbackListener {
        void onSuccess(OALogPeopleDetailsBean bean);

        void onFailure(String result, int resultCode);
    }

    private OnCallbackListener listener;

    public OALogDetailDataBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 人员详情
     */
    public void request(String id, String type, String memberIds) {
        JSONObject jo = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jo.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jo.put("company_id", daoSharedPreferences.getCompanyId());
            }
            // Each of the three arguments is optional, so a call with all three empty sends only
            // key and company_id.
            if (!TextUtils.isEmpty(id)) {
                jo.put("id", id);
            }
            if (!TextUtils.isEmpty(type)) {
                jo.put("type", type);
            }
            if (!TextUtils.isEmpty(memberIds)) {
                jo.put("member_ids", memberIds);
            }
            doOAPost("1041", jo);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) {
            // The bean is parsed only when a listener exists, so a null listener means the reply
            // is dropped.
            OALogPeopleDetailsBean bean = parse(result, OALogPeopleDetailsBean.class);
            listener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(result, errorCode);
        }
    }
}
