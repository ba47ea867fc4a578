/*
 * Posts to the same sign-time endpoint as the location-based variant but parses replies into
 * OAAttendanceSettingOnlyBean. This lets a caller pick a setting by set_id instead of by
 * coordinates. Both getSign overloads send auth plus the stored token and company id when present.
 * Results and failures reach the Callback fixed in the constructor.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAttendanceSettingOnlyBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetSignOnlyBiz extends HttpBiz{
    private Callback mCallback;

    public OAAttendanceGetSignOnlyBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * The minimal body: session values and auth only.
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
     * set_id is put without an empty check, unlike the optional fields in other requests here. An
     * empty string is sent as an empty value, while null removes the key.
     */
    public void getSign(int auth,String setId){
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
            jsonObject.put("set_id",setId);
            doOInPost("Api/Attendance/getSignTime", jsonObject);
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
        if(mCallback != null){
            // Each reply is parsed into the same bean type, whichever overload sent it.
            OAAttendanceSettingOnlyBean bean = parse(result, OAAttendanceSettingOnlyBean.class);
            mCallback.onSuccess(bean);
        }
    }

    public interface Callback{
        void onSuccess(OAAttendanceSettingOnlyBean bean);
        void onFailure(String msg, int code);

    }
}
