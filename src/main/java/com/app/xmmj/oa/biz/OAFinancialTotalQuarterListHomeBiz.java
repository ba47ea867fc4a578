/*
 * Posts the same quarter-total request as OAFinancialTotalQuarterListBiz and differs only in
 * decoding the reply as FinancialTotalQuarterBean. getTotalByQuarter builds the body and sends it
 * with doOInPost. The onResponse and onFailure overrides forward the parsed bean or the raw error
 * to the Callback, and neither acts when the callback is null.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.FinancialTotalQuarterBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAFinancialTotalQuarterListHomeBiz extends HttpBiz {

    public interface Callback{
        void onSuccess(FinancialTotalQuarterBean exampleBean);
        void onFailure(String result, int resultCode);
    }

    private Callback mCallback;

    public OAFinancialTotalQuarterListHomeBiz(Callback callback){
        mCallback = callback;
    }

    public void getTotalByQuarter(String type,String is_year,String limit,String page){
        JSONObject jo = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())){
                jo.put("key",daoSharedPreferences.getCurrentTokenInfo());
            }
            if(!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())){
                jo.put("company_id",daoSharedPreferences.getCompanyId());
            }
            // type and is_year are sent even when empty, while limit and page below are dropped
            // when empty, so the server then applies its own paging.
            jo.put("type",type);
            jo.put("is_year",is_year);
            if(!TextUtils.isEmpty(limit)){
                jo.put("limit",limit);
            }
            if(!TextUtils.isEmpty(page)){
                jo.put("page",page);
            }
            doOInPost("/Api/Financial/getTotalByQuarter",jo);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if(mCallback != null){
            // The whole response string is parsed into FinancialTotalQuarterBean; nothing is
            // parsed when no callback is set.
            FinancialTotalQuarterBean bean = parse(result, FinancialTotalQuarterBean.class);
            mCallback.onSuccess(bean);
        }

    }

    /**
     * Failures are passed on to the listener.
     */
    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if(mCallback != null){
            mCallback.onFailure(result, errorCode);
        }
    }
}
