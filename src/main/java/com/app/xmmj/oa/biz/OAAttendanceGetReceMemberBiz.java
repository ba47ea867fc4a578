/*
 * Asks the attendance service for the members tied to one setting id and hands back the reply text
 * unparsed. getReceMember builds a JSON body from the stored session values plus set_id and posts
 * it. The two overridden handlers forward the outcome to the Callback given at construction.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetReceMemberBiz extends HttpBiz{
    private Callback mCallback;

    public OAAttendanceGetReceMemberBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * The token and company id are added only when non-empty, while set_id is put as given. A null
     * setId drops the key, because JSONObject.put with a null value removes it.
     */
    public void getReceMember(String setId){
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
            doOInPost("Api/Attendance/getReceMember", jsonObject);
        }catch(JSONException e){

        }
    }

    @Override
    public void onFailure(String result, int errorCode,int requestCode) {
        if(mCallback != null){
            mCallback.onFailure(result, errorCode);
        }
    }

    /**
     * Passes the raw response string to the callback's onSuccess.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        if(mCallback != null){
            mCallback.onSuccess(result);
        }
    }

    public interface Callback{
        void onSuccess(String result);
        void onFailure(String msg, int code);

    }
}
