/*
 * Deletes a comment on an event or a study item and reports back through a listener. request posts
 * under code "1118" and requestStudy under code "1258". Both send the stored token and company id,
 * the comment id and the creator_id argument. Results from either method go to a listener of the
 * type declared in OAAnnouncementCommentReplyBiz.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件删除评论
 */
public class OAEventsDeleteReplyBiz extends HttpBiz {

    /**
     * Typed as OAAnnouncementCommentReplyBiz.OnCallbackListener; onResponse and onFailure call its
     * onSuccess() and onFailure(message, code).
     */
    private OAAnnouncementCommentReplyBiz.OnCallbackListener listener;

    public OAEventsDeleteReplyBiz(OAAnnouncementCommentReplyBiz.OnCallbackListener listener){
        this.listener = listener;
    }

    public void request(String id, String creator_id){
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
            if (!TextUtils.isEmpty(creator_id)){
                // creator_id is sent under the key "is_creator", and an empty value is left out.
                object.put("is_creator", creator_id);
            }
            doOAPost("1118", object);
        } catch (JSONException e){
        }
    }

    public void requestStudy(String id, String creator_id){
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
            if (!TextUtils.isEmpty(creator_id)){
                object.put("is_creator", creator_id);
            }
            // The body is the same as in request; only the post code differs.
            doOAPost("1258", object);
        } catch (JSONException e){
        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        // Success from either request reaches the same onSuccess, because requestCode is not
        // checked.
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
