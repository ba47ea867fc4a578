/*
 * Fetches the department list filtered by a permission model and hands it to a listener as parsed
 * beans. request posts the token, company id and model through doOInPost to the path
 * "Api/Level/getDepartmentForLevel", not under a numeric code. onResponse parses the reply into
 * OADepartmentListBean objects, and onFailure forwards the message and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;
import android.util.Log;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取部门列表接口（根据权限）
 */
public class OADepForLevelBiz extends HttpBiz {

    /** 审批 */
    public static final String APPROVE = "approve";
    /** 档案新增 */
    public static final String ARCHIVE_ADD = "archive_add";
    /** 档案查看 */
    public static final String ARCHIVE_LOOK = "archive_look";

    private OnCallbackListener listener;

    public OADepForLevelBiz(OnCallbackListener listener){
        this.listener = listener;
    }

    public void request(String model){
        JSONObject object = new JSONObject();
        try{
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                object.put("key", instance.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(instance.getCompanyId())){
                object.put("company_id", instance.getCompanyId());
            }
            // Unlike the session fields, model is put without an empty check. Under org.json a
            // null model removes the key, while an empty string is sent as is.
            object.put("model", model);
            doOInPost("Api/Level/getDepartmentForLevel", object);
        } catch (JSONException e){
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != listener){
            // The raw reply is logged at error level before parsing, and only when a listener is
            // set.
            Log.e("OADepForLevelBiz", response);
            // The anonymous TypeToken keeps the generic list type at runtime so parseList can
            // build a List<OADepartmentListBean>.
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
