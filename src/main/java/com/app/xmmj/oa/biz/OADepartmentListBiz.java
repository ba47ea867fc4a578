/*
 * Loads the full department list for the stored company and gives it to a listener. request takes
 * no arguments and posts only the token and company id under code "1013". onResponse turns the
 * reply into a list of OADepartmentListBean objects via parseList.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部部门列表接口
 */
public class OADepartmentListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OADepartmentListBiz(OnCallbackListener listener){
        this.listener = listener;
    }

    public void request(){
        JSONObject object = new JSONObject();
        try{
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                object.put("key", instance.getCurrentTokenInfo());
            }
            // Without a stored company id, the body carries only the token.
            if (!TextUtils.isEmpty(instance.getCompanyId())){
                object.put("company_id", instance.getCompanyId());
            }
            doOAPost("1013", object);
        } catch (JSONException e){
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != listener){
            // The TypeToken subclass carries the element type so parseList can return a typed
            // list. Whatever parseList returns for an empty or malformed reply is passed straight
            // to onSuccess.
            List<OADepartmentListBean> list = parseList(response, new TypeToken<List<OADepartmentListBean>>(){}.getType());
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
        public void onSuccess(List<OADepartmentListBean> list);

        public void onFailure(String msg, int code);
    }

}
