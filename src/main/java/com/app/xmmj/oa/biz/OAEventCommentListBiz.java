/*
 * Loads a page of comments for either an event or a study item and delivers them to a listener as
 * OACommentListBean objects. request posts event_id under code "1114", and requestStudy posts
 * study_id under code "1254". Both add the stored token and company id, a fixed limit and an
 * optional page. onResponse parses every reply the same way, so one instance serves both kinds.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OACommentListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件详情里面的评论列表接口
 */
public class OAEventCommentListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAEventCommentListBiz(OnCallbackListener listener){
        this.listener = listener;
    }

    public void request(String id, String type, String page){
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
            // limit is fixed at 50 and sent as a number, while page stays a string. When page is
            // empty, its key is omitted.
            object.put("limit", 50);
            if (!TextUtils.isEmpty(page)){
                object.put("page", page);
            }
            doOAPost("1114", object);
        } catch (JSONException e){
        }
    }

    public void requestStudy(String id, String type, String page){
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
                // The body matches request except that the id goes under study_id and the post
                // code differs.
                object.put("study_id", id);
            }
            object.put("limit", 50);
            if (!TextUtils.isEmpty(page)){
                object.put("page", page);
            }
            doOAPost("1254", object);
        } catch (JSONException e){
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != listener){
            // parseList with the anonymous TypeToken yields a typed list. requestCode is not used,
            // so the caller must know which method it called.
            List<OACommentListBean> list = parseList(response, new TypeToken<List<OACommentListBean>>(){}.getType());
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (null != listener){
            listener.onFailure(message, code);
        }
    }

    public interface OnCallbackListener{
        public void onSuccess(List<OACommentListBean> list);

        public void onFailure(String msg, int code);
    }

}
