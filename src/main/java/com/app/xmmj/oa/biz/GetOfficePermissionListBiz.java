/*
 * Requests the office-module permission list for a company given by the caller and delivers it as
 * PermissionJobListBean items. request posts the caller's company id with the stored token.
 * onResponse parses the whole body as a list and hands it to the listener. onFailure forwards the
 * message and code directly, and no loading indicator is used.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.PermissionJobListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办公模块权限
 */
public class GetOfficePermissionListBiz extends HttpBiz{

    public interface OnListener{
        void onSuccess(List<PermissionJobListBean> mList);
        void onFail(String msg, int ret_code);
    }

    private OnListener mListener;

    public GetOfficePermissionListBiz(OnListener listener){
        mListener=listener;
    }

    /**
     * The company id comes from the argument rather than from stored preferences, so a caller can
     * ask about a company other than the current one.
     */
    public void  request(String company_id){
        JSONObject json= new JSONObject();
        try{
            DaoSharedPreferences mSharedPreferences = DaoSharedPreferences.getInstance();
            // The token is written without an emptiness check, unlike company_id below, which is
            // left out when null or empty.
            json.put("key",mSharedPreferences.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(company_id)){
                json.put("company_id",company_id);
            }

            doOAPost("1159",json);
        }catch (JSONException e){

        }
    }

    @Override
    public void onResponse(String s, int requestCode) {
        if (mListener!=null){
            // The body itself is treated as the list; no wrapper object is unpacked.
            List<PermissionJobListBean> mList = parseList(s,new TypeToken<List<PermissionJobListBean>>(){}.getType());
            mListener.onSuccess(mList);
        }
    }

    @Override
    public void onFailure(String s, int errorCode, int requestCode) {
        if (mListener!=null){
            mListener.onFail(s,errorCode);
        }
    }

}
