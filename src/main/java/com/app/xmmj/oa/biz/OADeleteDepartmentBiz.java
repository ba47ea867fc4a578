/*
 * Deletes a department by id and reports the result to a listener. request builds the body from
 * the stored token and company id plus the id, then posts it under code "1012". onResponse and
 * onFailure relay the outcome.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除部门
 */
public class OADeleteDepartmentBiz extends HttpBiz{

    /**
     * Can be null; both callbacks check it first, so results are then dropped.
     */
    private OnDeleteListener listener;

    public OADeleteDepartmentBiz(OnDeleteListener listener){
        this.listener = listener;
    }

    public void request(String id){
        JSONObject object = new JSONObject();
        try{
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                object.put("key", instance.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(instance.getCompanyId())){
                object.put("company_id", instance.getCompanyId());
            }
            // With an empty or null id, the body carries only the token and company id.
            if (!TextUtils.isEmpty(id)){
                object.put("id", id);
            }
            doOAPost("1012", object);
        } catch (JSONException e){
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Success is signalled without reading the response text.
        if (null != listener){
            listener.onDeleteSuccess();
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (null != listener){
            listener.onDeleteFailure(message, code);
        }
    }

    public interface OnDeleteListener{
        public void onDeleteSuccess();

        public void onDeleteFailure(String msg, int code);
    }

}
