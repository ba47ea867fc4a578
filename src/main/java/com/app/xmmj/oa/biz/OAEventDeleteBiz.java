/*
 * Deletes an event or a study item and notifies a listener. request posts the id under "id" with
 * code "1113", and requestStudy posts it under "study_id" with code "1252". Both add the stored
 * token and company id, and both share the onSuccess/onFailure callbacks.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件删除
 */
public class OAEventDeleteBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAEventDeleteBiz(OnCallbackListener listener){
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
            // If id is empty, the post still goes out, carrying only the session fields.
            if (!TextUtils.isEmpty(id)){
                object.put("id", id);
            }
            doOAPost("1113", object);
        } catch (JSONException e){
        }
    }

    public void requestStudy(String id){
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
                // Here the same id is keyed "study_id" instead of "id".
                object.put("study_id", id);
            }
            doOAPost("1252", object);
        } catch (JSONException e){
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Reply content and requestCode are ignored, so the listener cannot tell which delete
        // finished.
        if (null != listener){
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (null != listener){
            listener.onFailure(message, code);
        }
    }

    public interface OnCallbackListener{
        public void onSuccess();

        public void onFailure(String msg, int code);
    }

}
