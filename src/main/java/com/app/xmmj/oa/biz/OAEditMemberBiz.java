/*
 * Sends staff-member edits to the server and reports success or failure to one listener. request
 * sends the member's id, name, phone, department and tag, while updataGroupid sends a group id and
 * group name. Both methods build their body on the stored token and company id and post it under
 * the same code "1021". As a result, one set of callbacks answers both methods.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改员工接口
 */
public class OAEditMemberBiz extends HttpBiz {

    private OnEditListener listener;

    public OAEditMemberBiz(OnEditListener listener){
        this.listener = listener;
    }

    /**
     * 修改员工
     * @param id
     * @param realName
     * @param phone
     * @param department_id
     * @param tag
     */
    public void request(String id, String realName, String phone, String department_id, String tag){
        // realName is sent under the key "name". Each value is added only when non-empty, so blank
        // fields are omitted.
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
            if (!TextUtils.isEmpty(realName)){
                object.put("name", realName);
            }
            if (!TextUtils.isEmpty(phone)){
                object.put("phone", phone);
            }
            if (!TextUtils.isEmpty(department_id)){
                object.put("department_id", department_id);
            }
            if (!TextUtils.isEmpty(tag)){
                object.put("tag", tag);
            }
            doOAPost("1021", object);
        } catch (JSONException e){
        }
    }

    /**
     * Posts under the same code as request but with no member id; only group_id and group_name go
     * along with the session fields.
     */
    public void updataGroupid(String group_id,String group_name){
        JSONObject object = new JSONObject();
        try{
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                object.put("key", instance.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(instance.getCompanyId())){
                object.put("company_id", instance.getCompanyId());
            }
            if(!TextUtils.isEmpty(group_id)){
                object.put("group_id", group_id);
            }
            if(!TextUtils.isEmpty(group_name)){
                object.put("group_name",group_name);
            }
            doOAPost("1021",object);
        }catch (JSONException e){}
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // requestCode is ignored, so onEditSuccess cannot tell whether it followed request or
        // updataGroupid.
        if (null != listener){
            listener.onEditSuccess();
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        // Failures from either method reach onEditFailure with the server's message and code.
        if (null != listener){
            listener.onEditFailure(message, code);
        }
    }

    public interface OnEditListener{
        public void onEditSuccess();

        public void onEditFailure(String msg, int code);
    }

}
