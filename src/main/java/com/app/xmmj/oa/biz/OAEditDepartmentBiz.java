/*
 * Updates a department's title and charger on the server and reports back through a listener.
 * request adds the id, title and index to the stored token and company id, then posts them under
 * code "1011". The listener then gets onEditSuccess or onEditFailure.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑部门
 */
public class OAEditDepartmentBiz extends HttpBiz{

    private OnEditListener listener;

    public OAEditDepartmentBiz(OnEditListener listener){
        this.listener = listener;
    }

    public void request(String id, String title, String index){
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
            // An empty title or index is left out of the body instead of being sent blank.
            if (!TextUtils.isEmpty(title)){
                object.put("title", title);
            }
            if (!TextUtils.isEmpty(index)){
                // The index argument is sent under the key "charger_id".
                object.put("charger_id", index);
            }
            doOAPost("1011", object);
        } catch (JSONException e){
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The reply content is not inspected.
        if (null != listener){
            listener.onEditSuccess();
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        // The message and code reach the listener unchanged; requestCode is dropped.
        if (null != listener){
            listener.onEditFailure(message, code);
        }
    }

    public interface OnEditListener{
        public void onEditSuccess();

        public void onEditFailure(String msg, int code);
    }

}
