/*
 * Requests sign-time settings for an auth value, optionally with a latitude and longitude, from
 * one endpoint. Both overloads build the same session-based body and differ only in the
 * coordinates. Every reply is parsed into an OAAttendanceSettingBean and handed to the Callback,
 * and failures pass through as message and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAttendanceSettingBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetSignBiz extends HttpBiz{
    private Callback mCallback;

    public OAAttendanceGetSignBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * auth is sent as a JSON number. No location keys are present, which is the only difference
     * from the three-argument overload.
     */
    public void getSign(int auth){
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
            jsonObject.put("auth", auth);
            doOInPost("Api/Attendance/getSignTime", jsonObject);
        }catch(JSONException e){

        }
    }

    /**
     * The coordinates are put as doubles. A NaN or infinite value makes JSONObject.put throw
     * JSONException, which the catch absorbs, so no request is posted and neither callback method
     * runs.
     */
    public void getSign(int auth,double lat,double lng){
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
            jsonObject.put("auth", auth);
            jsonObject.put("lat",lat);
            jsonObject.put("lng",lng);
            doOInPost("Api/Attendance/getSignTime", jsonObject);
        }catch(JSONException e){

        }
    }

    /**
     * Failures are passed to the callback's onFailure.
     */
    @Override
    public void onFailure(String result, int errorCode,int requestCode) {
        if(mCallback != null){
            mCallback.onFailure(result, errorCode);
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The bean is parsed only if a callback exists, so with a null callback a reply does
        // nothing.
        if(mCallback != null){
            OAAttendanceSettingBean bean = parse(result, OAAttendanceSettingBean.class);
            mCallback.onSuccess(bean);
        }
    }

    public interface Callback{
        void onSuccess(OAAttendanceSettingBean bean);
        void onFailure(String msg, int code);

    }
}
