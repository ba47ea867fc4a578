/*
 * Requests financial totals grouped by month and passes the parsed FinancialTotalMonthBean to the
 * Callback. getFinancialRecordList builds the body and sends it via doOInPost to the month-total
 * path. The onResponse and onFailure overrides then deliver the outcome, and both do nothing when
 * the callback is null.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.FinancialTotalMonthBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAFinancialTotalMonthListBiz extends HttpBiz {

    public interface Callback{
        void onSuccess(FinancialTotalMonthBean exampleBean);
        void onFailure(String result, int resultCode);
    }

    private Callback mCallback;

    public OAFinancialTotalMonthListBiz(Callback callback){
        mCallback = callback;
    }

    public void getFinancialRecordList(String type,String limit,String page){
        JSONObject jo = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())){
                jo.put("key",daoSharedPreferences.getCurrentTokenInfo());
            }
            if(!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())){
                jo.put("company_id",daoSharedPreferences.getCompanyId());
            }
            // type is always put; under org.json a null type leaves the key out.
            jo.put("type",type);
            // limit and page are optional. For example, limit "" with page "2" yields a body
            // holding only key, company_id, type and page.
            if(!TextUtils.isEmpty(limit)){
                jo.put("limit",limit);
            }
            if(!TextUtils.isEmpty(page)){
                jo.put("page",page);
            }
            doOInPost("/Api/Financial/getTotalByMouth",jo);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if(mCallback != null){
            // The full response string is parsed into the month bean before onSuccess runs.
            FinancialTotalMonthBean bean = parse(result, FinancialTotalMonthBean.class);
            mCallback.onSuccess(bean);
        }

    }

    /**
     * Server failures are passed on to the callback.
     */
    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if(mCallback != null){
            mCallback.onFailure(result, errorCode);
        }
    }
}
