/*
 * Requests one page of financial records and hands the parsed reply to the Callback given at
 * construction. getFinancialRecordList builds a JSON body and sends it with doOInPost. The
 * inherited response hooks then route the outcome: onResponse parses a FinancialRecordBean and
 * passes it to onSuccess, and onFailure forwards the raw result and error code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.FinancialRecordBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAFinancialRecordListBiz extends HttpBiz {

    public interface Callback{
        void onSuccess(FinancialRecordBean exampleBean);
        void onFailure(String result, int resultCode);
    }

    private Callback mCallback;

    public OAFinancialRecordListBiz(Callback callback){
        mCallback = callback;
    }

    /**
     * All six arguments are put unconditionally, so an empty string is sent as is. Under org.json,
     * a null argument drops its key from the body.
     */
    public void getFinancialRecordList(String yid,String mid,String type,String cid,String limit,String page){
        JSONObject jo = new JSONObject();
        try {
            // Token and company id are read from the preferences singleton on each call, and each
            // is added only when non-empty.
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())){
                jo.put("key",daoSharedPreferences.getCurrentTokenInfo());
            }
            if(!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())){
                jo.put("company_id",daoSharedPreferences.getCompanyId());
            }
            jo.put("year_id",yid);
            jo.put("mouth_id",mid);
            jo.put("type",type);
            jo.put("category_id",cid);
            jo.put("limit",limit);
            jo.put("page",page);
            doOInPost("/Api/Financial/getFinancialRecordList",jo);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // With a null callback the reply is neither parsed nor reported.
        if(mCallback != null){
            // The whole response string is mapped onto FinancialRecordBean; no envelope is
            // stripped here.
            FinancialRecordBean bean = parse(result, FinancialRecordBean.class);
            mCallback.onSuccess(bean);
        }

    }

    /**
     * Failures are passed on to Callback.onFailure.
     */
    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if(mCallback != null){
            mCallback.onFailure(result, errorCode);
        }
    }
}
