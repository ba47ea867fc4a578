/*
 * Deletes one approval form on the server and reports the result to a listener. request fills a
 * JSON body from the stored token and company id plus the form id, then posts it under code
 * "1144". The base class's onResponse or onFailure then forwards the outcome to the listener given
 * at construction.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除审批
 */
public class OADeleteApproveFormBiz extends HttpBiz {

    private OnDeleteApproveListener mOnDeleteListener;

    public OADeleteApproveFormBiz(OnDeleteApproveListener listener){
        this.mOnDeleteListener = listener;
    }

    public void request(String id){
        JSONObject jsonObject = new JSONObject();
        try{
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            // Each key is added only for a non-empty value, so a missing token, company id or id
            // is left out of the body rather than sent empty.
            if (!TextUtils.isEmpty(sharedPreferences.getCurrentTokenInfo())){
                jsonObject.put("key", sharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(sharedPreferences.getCompanyId())){
                jsonObject.put("company_id", sharedPreferences.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)){
                jsonObject.put("id", id);
            }
            doOAPost("1144", jsonObject);
        } catch (JSONException e){
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The body is never read; reaching onResponse counts as a successful delete.
        if (null != this.mOnDeleteListener){
            this.mOnDeleteListener.onDeleteOk();
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (null != this.mOnDeleteListener){
            this.mOnDeleteListener.onDeleteFail(message, code);
        }
    }

    public interface OnDeleteApproveListener{
        public void onDeleteOk();

        public void onDeleteFail(String msg, int code);
    }
}
