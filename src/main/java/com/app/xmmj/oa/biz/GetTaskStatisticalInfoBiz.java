/*
 * Requests task statistics filtered by a statistic type and a year, and returns them as one
 * OATaskStatisticalBean. request turns the loading indicator on and builds the body from the
 * stored token, the company id, type and year_id. It then posts the body with doOAPost. onResponse
 * and onFailure both turn the indicator off before notifying the listener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OATaskStatisticalBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按条件统计任务
 */
public class GetTaskStatisticalInfoBiz extends HttpBiz{

    /**
     * onSuccess receives a single bean, not a list, because the reply is mapped as one object.
     */
    public interface OnListener{
        void onSuccess(OATaskStatisticalBean data);
        void onFail(String msg, int ret_code);
    }

    private OnListener mListener;

    public GetTaskStatisticalInfoBiz(OnListener listener){
        mListener=listener;
    }

    /**
     * @param type 统计类型
     * @param year_id 年度
     */
    public void  request(int type,String year_id){
        isShowLoading(true);
        JSONObject json= new JSONObject();
        try{
            DaoSharedPreferences mSharedPreferences = DaoSharedPreferences.getInstance();
            // The key appears only when a token is stored; company_id, type and year_id are always
            // written.
            if (!TextUtils.isEmpty(mSharedPreferences.getCurrentTokenInfo())){
                json.put("key",mSharedPreferences.getCurrentTokenInfo());
            }
            json.put("company_id",mSharedPreferences.getCompanyId());
            json.put("type",type);
            json.put("year_id",year_id);
            // The type and year_id arguments go into the body exactly as given, so valid values
            // are decided by the caller.
            doOAPost("10692",json);
        }catch (JSONException e){

        }
    }

    @Override
    public void onResponse(String s, int requestCode) {
        isShowLoading(false);
        if (mListener!=null){
            // The whole body is mapped onto one statistics bean rather than being read field by
            // field.
            OATaskStatisticalBean data = parse(s, OATaskStatisticalBean.class);
            mListener.onSuccess(data);
        }
    }

    @Override
    public void onFailure(String s, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener!=null){
            mListener.onFail(s,errorCode);
        }
    }

}
