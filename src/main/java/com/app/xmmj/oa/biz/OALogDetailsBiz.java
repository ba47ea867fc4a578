/*
 * Loads the details of one log entry by posting its id, along with the stored token and company
 * id, under code 1041. The reply is parsed as a single OALogDetailsBean and passed to the
 * listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OALogDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OALogDetailsBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OALogDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    //详细评论信息
    public void request(String id) {
        JSONObject json = new JSONObject();


        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                json.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", dao.getCompanyId());
            }
            // An empty id leaves the id key out entirely rather than sending an empty value.
            if (!TextUtils.isEmpty(id)) {
                json.put("id", id);
            }
            doOAPost("1041", json);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) {
            // parse maps the whole reply onto one object, unlike the list-returning classes
            // alongside it. Nothing is parsed when no listener was given.
            OALogDetailsBean OALogDetail = parse(result, OALogDetailsBean.class);
            listener.onSuccess(OALogDetail);
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(result, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OALogDetailsBean data);

        void onFailure(String result, int error_no);
    }
}
