/*
 * Changes a task's status. request posts the token info, the company id, the task id and the new
 * status with code 1062. The inherited hooks then call onModifySuccess or onModifyFailure on the
 * listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：修改任务状态
 */
public class OATaskStatusBiz extends HttpBiz {
    /**
     * These callback names differ from the onSuccess/onFailure names used by the other classes
     * here, so one object can implement this interface alongside them and still tell the callbacks
     * apart.
     */
    public interface OnModifyListener {
        /**
         * 成功回调
         */
        public void onModifySuccess();

        /**
         * 失败回调
         */
        public void onModifyFailure(String tips, int ret);
    }

    private OnModifyListener listener;

    public OATaskStatusBiz(OnModifyListener onModifyListener) {
        this.listener = onModifyListener;
    }

    /**
     * id and status are omitted when empty. Any non-empty status string is passed through
     * untouched, with no checking here.
     */
    public void request( String id , String status ) {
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
            if(!TextUtils.isEmpty(status)) {
                params.put("status", status);
            }

            doOAPost("1062", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (listener != null) {
            listener.onModifySuccess();
        }
    }

    @Override
    public void onFailure(String json, int errorCode, int requestCode) {
        // The failure text and code are forwarded unchanged.
        if (listener != null) {
            listener.onModifyFailure(json,errorCode);
        }
    }
}
