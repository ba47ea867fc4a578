/*
 * Posts a text comment on an event or a study item and tells a listener whether it worked. request
 * sends event_id under code "1115", and requestStudy sends study_id under code "1255". Both also
 * carry the stored token and company id, the content and the type argument. Responses from both
 * methods arrive at the same onSuccess/onFailure pair.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件评论发布(文字)
 */
public class OAEventCommentReleaseBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAEventCommentReleaseBiz(OnCallbackListener listener){
        this.listener = listener;
    }

    public void request(String id, String content, String type){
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
                object.put("event_id", id);
            }
            // Empty content is dropped from the body rather than sent blank.
            if (!TextUtils.isEmpty(content)){
                object.put("content", content);
            }
            if (!TextUtils.isEmpty(type)){
                // The type argument is sent under the key "id", separate from event_id.
                object.put("id", type);
            }
            doOAPost("1115", object);
        } catch (JSONException e){
        }
    }

    public void requestStudy(String id, String content, String type){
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
                object.put("study_id", id);
            }
            if (!TextUtils.isEmpty(content)){
                object.put("content", content);
            }
            if (!TextUtils.isEmpty(type)){
                // As in request, type goes out under "id"; only the key for the item id and the
                // post code differ.
                object.put("id", type);
            }
            doOAPost("1255", object);
        } catch (JSONException e){
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != listener){
            // No data from the reply is passed on, since onSuccess takes no arguments.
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
