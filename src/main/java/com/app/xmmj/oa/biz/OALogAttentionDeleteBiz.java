/*
 * Removes people from the followed list. request sends memberIds as member_ids with code "1047"
 * via doOAPost. The overrides report a bare success, or the failure text and code, to the
 * OnCallbackListener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OALogAttentionDeleteBiz extends HttpBiz {

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String result, int resultCode);
    }

    private OnCallbackListener listener;

    public OALogAttentionDeleteBiz(OnCallbackListener listener){
        this.listener = listener;
    }

    /**
     * 删除我关注人
     */
    public void request(String memberIds){
        JSONObject jo = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())){
                jo.put("key",daoSharedPreferences.getCurrentTokenInfo());
            }
            if(!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())){
                jo.put("company_id",daoSharedPreferences.getCompanyId());
            }
            // member_ids is omitted when memberIds is empty or null, and the post still goes out.
            if(!TextUtils.isEmpty(memberIds)){
                jo.put("member_ids",memberIds);
            }
            doOAPost("1047",jo);
        } catch (JSONException e) {

        }
    }
    @Override
    public void onResponse(String result, int requestCode) {
        // No part of the reply is parsed; the listener learns only that a response arrived.
        if(listener != null){
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        // Failure details go through unchanged and requestCode is not exposed.
        if(listener != null){
            listener.onFailure(result, errorCode);
        }
    }
}
