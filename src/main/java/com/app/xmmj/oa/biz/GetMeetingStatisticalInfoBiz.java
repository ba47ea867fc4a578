/*
 * Requests meeting statistics for the current company for a type and a year id, and delivers a
 * parsed OAMeetingStatisticalBean. request turns the loading indicator on and posts the body
 * through doOAPost under the code "1183", and both callbacks turn the indicator off.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAMeetingStatisticalBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMeetingStatisticalInfoBiz extends HttpBiz{
    private OnListener mListener;
    
    public interface OnListener {
        void onSuccess(OAMeetingStatisticalBean bean);
        void onFail(String error, int code);
    }
    
    public GetMeetingStatisticalInfoBiz(OnListener listener) {
        mListener = listener;
    }
    
    public void request(int type,String year_id) {
        isShowLoading(true);
        JSONObject obj = new JSONObject();
        
        try {
            DaoSharedPreferences pref = DaoSharedPreferences.getInstance();
            String key = pref.getCurrentTokenInfo();
            // Only the key is conditional: a null or empty token leaves it out, but company_id is
            // put whatever getCompanyId returns.
            if (!TextUtils.isEmpty(key))
            obj.put("key", key);
            obj.put("company_id", pref.getCompanyId());
            obj.put("type",type);
            obj.put("year_id",year_id);

            doOAPost("1183", obj);
        } catch (JSONException e) {
            
        }
    }
    
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            OAMeetingStatisticalBean bean = parse(response,OAMeetingStatisticalBean.class);
            mListener.onSuccess(bean);
        }
    }
    
    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // The indicator is cleared before the listener runs, so a listener that starts another
        // request sees it turned back on.
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }
}
