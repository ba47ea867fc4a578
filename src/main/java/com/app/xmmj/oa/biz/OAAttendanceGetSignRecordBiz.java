/*
 * Reads attendance sign records, for the current user or for a given member, from two endpoints:
 * getSignRecord posts to getSignRecord and getManeuverSignRecord posts to getRestSignRecord. Every
 * request shares one body shape of session values, set_type and is_today. Year, mouth and day are
 * added only when is_today equals "2". One handler parses all replies from either endpoint into
 * OAAttendanceRecordBean, and the instance also carries a group bean and a shift item bean for its
 * caller through plain accessors.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAttendanceRecordBean;
import com.app.xmmj.oa.bean.OAAttendanceShiftItemBean;
import com.app.xmmj.oa.bean.OAAttendenceGropBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetSignRecordBiz extends HttpBiz{

    private OAAttendenceGropBean gropBean;
    private OAAttendanceShiftItemBean shiftItemBean;

    public OAAttendanceShiftItemBean getShiftItemBean() {
        return shiftItemBean;
    }

    public void setShiftItemBean(OAAttendanceShiftItemBean shiftItemBean) {
        this.shiftItemBean = shiftItemBean;
    }

    public OAAttendenceGropBean getGropBean() {
        return gropBean;
    }

    public void setGropBean(OAAttendenceGropBean gropBean) {
        this.gropBean = gropBean;
    }

    /**
     * Receives every parsed record and every failure. When it is null, replies and failures are
     * dropped.
     */
    private Callback mCallback;
    public OAAttendanceGetSignRecordBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     *
     * @param set_type 考勤类型
     * @param is_today 为"2"时按传入的年月日查询
     * @param year 年
     * @param mouth 月
     * @param day 日
     */
    public void getSignRecord(String set_type,String is_today,int year,int mouth,int day){
        // is_today must not be null, because the equals check below would throw a
        // NullPointerException that the JSONException catch does not handle. With is_today "1",
        // for example, the body holds only key, company_id, set_type and is_today, and the int
        // date arguments are ignored.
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

            jsonObject.put("set_type", set_type);
            jsonObject.put("is_today", is_today);

            // The date ints are put here as JSON numbers, whereas the String overload of
            // getManeuverSignRecord sends them as strings.
            if(is_today.equals("2")){
                jsonObject.put("year",year);
                jsonObject.put("mouth",mouth);
                jsonObject.put("day",day);
            }

            doOInPost("Api/Attendance/getSignRecord", jsonObject);
        }catch(JSONException e){

        }
    }


    /**
     *
     * @param set_type 考勤类型
     * @param is_today 为"2"时按传入的年月日查询
     * @param year 年
     * @param mouth 月
     * @param day 日
     */
    public void getManeuverSignRecord(String set_type,String is_today,String year,String mouth,String day){
        // The date parts arrive as strings and are put as given once is_today is "2", so a null
        // part removes its key. No member_id is sent, unlike the six-argument overloads.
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

            jsonObject.put("set_type", set_type);
            jsonObject.put("is_today", is_today);

            if(is_today.equals("2")){
                jsonObject.put("year",year);
                jsonObject.put("mouth",mouth);
                jsonObject.put("day",day);
            }

            // The body has the same shape as getSignRecord but goes to a different endpoint.
            doOInPost("Api/Attendance/getRestSignRecord", jsonObject);
        }catch(JSONException e){

        }
    }

    /**
     *
     * @param set_type 考勤类型
     * @param is_today 为"2"时按传入的年月日查询
     * @param year 年
     * @param mouth 月
     * @param day 日
     * @param member_id 用户ID
     */
    public void getManeuverSignRecord(String set_type,String is_today,int year,int mouth,int day,int member_id){
        // This is like the String overload but takes int dates and a member_id. member_id is
        // always put as a number, so 0 is sent rather than omitted.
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

            jsonObject.put("set_type", set_type);
            jsonObject.put("is_today", is_today);

            if(is_today.equals("2")){
                jsonObject.put("year",year);
                jsonObject.put("mouth",mouth);
                jsonObject.put("day",day);
            }

            jsonObject.put("member_id",member_id);

            doOInPost("Api/Attendance/getRestSignRecord", jsonObject);
        }catch(JSONException e){

        }
    }

    /**
     * The member-specific counterpart that targets getSignRecord. member_id is always sent as an
     * int, with no check for zero or negative values.
     */
    public void getSignRecord(String set_type,String is_today,int year,int mouth,int day,int member_id){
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

            jsonObject.put("set_type", set_type);
            jsonObject.put("is_today", is_today);

            if(is_today.equals("2")){
                jsonObject.put("year",year);
                jsonObject.put("mouth",mouth);
                jsonObject.put("day",day);
            }

            jsonObject.put("member_id",member_id);

            doOInPost("Api/Attendance/getSignRecord", jsonObject);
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
        // The same parse applies to both endpoints, so the Callback cannot tell from the bean
        // which request produced it. Nothing is parsed when no callback is set.
        if(mCallback != null){
            OAAttendanceRecordBean bean = parse(result, OAAttendanceRecordBean.class);
            mCallback.onSuccess(bean);
        }
    }

    public interface Callback{
        void onSuccess(OAAttendanceRecordBean bean);
        void onFailure(String msg, int code);

    }
}
