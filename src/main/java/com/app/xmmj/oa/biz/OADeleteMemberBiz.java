/*
 * Deletes one staff member by id and passes the server's answer to a listener. The body holds the
 * stored token, the company id and the given id, and is posted under code "1022". onResponse maps
 * to onDeleteSuccess, and onFailure passes the message and code on.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除员工
 */
public class OADeleteMemberBiz extends HttpBiz{

    private OnDeleteListener listener;

    public OADeleteMemberBiz(OnDeleteListener listener){
        this.listener = listener;
    }

    public void request(String id){
        JSONObject object = new JSONObject();
        try{
            // Token and company id are read from the shared-preferences singleton at call time, so
            // each request uses whichever session is stored at that moment.
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                object.put("key", instance.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(instance.getCompanyId())){
                object.put("company_id", instance.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)){
                object.put("id", id);
            }
            doOAPost("1022", object);
        } catch (JSONException e){
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The response text and requestCode are both ignored.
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
