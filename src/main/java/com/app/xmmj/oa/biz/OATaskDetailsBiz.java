/*
 * Loads the details of one task. request posts the token info, company id and task id with code
 * 1061, and onResponse deserializes the reply into a single OATaskDetailsBean for the listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OATaskDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：任务详情
 */
public class OATaskDetailsBiz extends HttpBiz {

    public interface OnCallbackListener {
        /**
         * 成功回调
         */
        public void onSuccess(OATaskDetailsBean bean);

        /**
         * 失败回调
         */
        public void onFailure(String tips, int ret);
    }

    private OnCallbackListener listener;

    public OATaskDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Each field is added only when non-empty, so a null id still sends a request, just without an
     * id.
     */
    public void request(String id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());
            }
            if(!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }

            doOAPost("1061", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (listener != null) {
            OATaskDetailsBean bean = parse(json, OATaskDetailsBean.class);
            listener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String json, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(json, errorCode);
        }
    }
}
