/*
 * Adds people to the current user's followed list. request posts the comma-free or comma-joined id
 * string exactly as given under follow_ids with code "1046". The response overrides report only
 * success or failure to the OnCallbackListener set at construction.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OALogAddAttentionBiz extends HttpBiz {

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String result, int resultCode);
    }

    private OnCallbackListener listener;

    public OALogAddAttentionBiz(OnCallbackListener listener){
        this.listener = listener;
    }

    /**
     * 添加我关注的人
     */

    public void request(String followIds){
        JSONObject jo = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())){
                jo.put("key",daoSharedPreferences.getCurrentTokenInfo());
            }
            if(!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())){
                jo.put("company_id",daoSharedPreferences.getCompanyId());
            }
            // An empty followIds leaves follow_ids out, so the request is still sent without ids.
            if(!TextUtils.isEmpty(followIds)){
                jo.put("follow_ids",followIds);
            }
            doOAPost("1046",jo);
        } catch (JSONException e) {

        }
    }
    @Override
    public void onResponse(String result, int requestCode) {
        // The response body is ignored; reaching onResponse alone counts as success.
        if(listener != null){
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        // The raw result and error code are passed through; requestCode is dropped.
        if(listener != null){
            listener.onFailure(result, errorCode);
        }
    }
}
