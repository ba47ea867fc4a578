/*
 * Loads the sign list for a pid and date through one endpoint, either for the signed-in user or
 * for a named member. Each request records its pid in a field that the response handler reads
 * back. The Callback thus receives the parsed OAAttendanceShiftBean together with the pid that was
 * sent.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAttendanceShiftBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetShiftBiz extends HttpBiz{
    private Callback mCallback;

    /**
     * Each request writes this field and the response handler reads it. If a second request is
     * issued before the first answers, both replies are reported with the later pid.
     */
    private String pidtype;

    public OAAttendanceGetShiftBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * The body holds the session values, then pid as given, then date only when non-empty. No
     * member_id is sent.
     */
    public void getSign(String pid,String date){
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

            jsonObject.put("pid", pid);
            this.pidtype = pid;

            if(!TextUtils.isEmpty(date)){
                jsonObject.put("date", date);
            }
            doOInPost("Api/Attendance/getSignList", jsonObject);
        }catch(JSONException e){

        }
    }

    /**
     * The body is the same as getSign plus member_id, which is added only when non-empty. An empty
     * memberId therefore produces exactly the getSign request.
     */
    public void getOtherMemberSign(String pid,String date,String memberId){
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

            if(!TextUtils.isEmpty(memberId)){
                jsonObject.put("member_id",memberId);
            }

            jsonObject.put("pid", pid);
            this.pidtype = pid;

            if(!TextUtils.isEmpty(date)){
                jsonObject.put("date", date);
            }
            doOInPost("Api/Attendance/getSignList", jsonObject);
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
        // Pairs the parsed bean with the stored pid. Nothing is parsed when no callback is set.
        if(mCallback != null){
            OAAttendanceShiftBean bean = parse(result, OAAttendanceShiftBean.class);
            mCallback.onSuccess(bean,pidtype);
        }
    }

    public interface Callback{
        void onSuccess(OAAttendanceShiftBean bean,String pid);
        void onFailure(String msg, int code);

    }
}
