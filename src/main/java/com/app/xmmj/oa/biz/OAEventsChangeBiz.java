/*
 * Changes the status of one event and reports the result to a listener. request posts the stored
 * token and company id, the event id and the status under code "1116". onResponse calls
 * onEventsSuccess, and onFailure passes the message and code on.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改事件
 */
public class OAEventsChangeBiz extends HttpBiz {

    private OnEventsListener listener;

    public OAEventsChangeBiz(OnEventsListener listener){
        this.listener = listener;
    }

    public void request(String id, String status){
        JSONObject object = new JSONObject();
        try{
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
            // status is put without an empty check. org.json drops the key when status is null,
            // but an empty string is sent as an empty value.
            object.put("status", status);
            doOAPost("1116", object);
        } catch (JSONException e){
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != listener){
            // The reply body is not examined.
            listener.onEventsSuccess();
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (null != listener){
            listener.onFailure(message, code);
        }
    }

    public interface OnEventsListener{
        public void onEventsSuccess();

        public void onFailure(String msg, int code);
    }

}
