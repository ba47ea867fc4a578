/*
 * Requests summary attendance totals for a year, month and type, optionally narrowed to one day,
 * and hands back the reply parsed as a TotalRecordBean. The single request method fills a
 * session-based body and posts it. The overridden handlers route results and failures to the
 * Callback given at construction.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.TotalRecordBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetTotalRecordBiz extends HttpBiz{

    private Callback mCallback;

    public OAAttendanceGetTotalRecordBiz(Callback callback) {
        mCallback = callback;
    }

    public void getTotalRecord(int year,int mouth,int type,int day){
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

            // year, mouth and type are always sent as JSON numbers with no range checks, so 0
            // values are still posted.
            jsonObject.put("year",year);
            jsonObject.put("mouth",mouth);
            jsonObject.put("type",type);

            // day is only sent when a specific day is given
            if(day > 0){
                jsonObject.put("day",day);
            }
            doOInPost("Api/Attendance/getTotalRecord", jsonObject);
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
            TotalRecordBean bean = parse(result,TotalRecordBean.class);
            mCallback.onSuccess(bean);
        }
    }

    public interface Callback{
        void onSuccess(TotalRecordBean bean);
        void onFailure(String msg, int code);

    }
}
