/*
 * Fetches and sets rest-time data for an attendance setting. Both request methods start from the
 * stored token and company id, add their own fields and post to different endpoints. They share
 * one handler that parses every reply as a RestInfoBean, so the Callback cannot tell which call
 * answered.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.RestInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetRestTimeBiz extends HttpBiz{

    private Callback mCallback;

    public OAAttendanceGetRestTimeBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * The date parts are optional strings, and an empty or null year, mouth or day is left out.
     * Passing only year and mouth therefore sends no day key. set_id is always put, and a null one
     * removes the key.
     */
    public void getRestTime(String setId,String year,String mouth,String day){
        JSONObject jsonObject = new JSONObject();
        try{
            DaoSharedPreferences pref = DaoSharedPreferences.getInstance();
            String currentTokenInfo = pref.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(currentTokenInfo)) {
                jsonObject.put("key", currentTokenInfo);
            }
            String companyId = pref.getCompanyId();
            if (!TextUtils.isEmpty(companyId)) {
                jsonObject.put("company_id", companyId);
            }

            jsonObject.put("set_id", setId);

            if(!TextUtils.isEmpty(year)){
                jsonObject.put("year", year);
            }

            if(!TextUtils.isEmpty(mouth)){
                jsonObject.put("mouth", mouth);
            }
            if(!TextUtils.isEmpty(day)){
                jsonObject.put("day", day);
            }
            doOInPost("Api/Attendance/getRestTime", jsonObject);
        }catch(JSONException e){

        }
    }

    /**
     * The checks here are the reverse of getRestTime: set_id is skipped when empty, while mouth is
     * put as given. A null mouth therefore leaves the body without it. The reply goes through the
     * same RestInfoBean parse as a read.
     */
    public void setMouthTime(String setId,String mouth){
        JSONObject jsonObject = new JSONObject();
        try{
            DaoSharedPreferences pref = DaoSharedPreferences.getInstance();
            String currentTokenInfo = pref.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(currentTokenInfo)) {
                jsonObject.put("key", currentTokenInfo);
            }
            String companyId = pref.getCompanyId();
            if (!TextUtils.isEmpty(companyId)) {
                jsonObject.put("company_id", companyId);
            }

            if(!TextUtils.isEmpty(setId)){
                jsonObject.put("set_id", setId);
            }
            jsonObject.put("mouth", mouth);
            doOInPost("Api/Attendance/setMouthTime", jsonObject);
        }catch(JSONException e){

        }
    }

    @Override
    public void onFailure(String result, int errorCode,int requestCode) {
        if(mCallback != null){
            mCallback.onFailure(result, errorCode);
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Parsing runs only when a callback is set.
        if(mCallback != null){
            RestInfoBean bean = parse(result, RestInfoBean.class);
            mCallback.onSuccess(bean);
        }
    }

    public interface Callback{
        void onSuccess(RestInfoBean bean);
        void onFailure(String msg, int code);

    }
}
