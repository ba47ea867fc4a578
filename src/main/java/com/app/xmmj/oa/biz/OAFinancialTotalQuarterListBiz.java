/*
 * Requests financial totals grouped by quarter and reports a FinancialTotalMonthBean to the
 * Callback. getTotalByQuarter builds the body and posts it with doOInPost. The onResponse and
 * onFailure overrides route the reply to the stored callback, and both skip the call when it is
 * null.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.FinancialTotalMonthBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAFinancialTotalQuarterListBiz extends HttpBiz {

    public interface Callback{
        void onSuccess(FinancialTotalMonthBean exampleBean);
        void onFailure(String result, int resultCode);
    }

    private Callback mCallback;

    public OAFinancialTotalQuarterListBiz(Callback callback){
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
            // type and is_year are always put, while limit and page below are added only when
            // non-empty. A call with ("1", "0", "", "") sends key, company_id, type and is_year
            // only.
            jo.put("type",type);
            jo.put("is_year",is_year);
            if(!TextUtils.isEmpty(limit)){
                jo.put("limit",limit);
            }
            if(!TextUtils.isEmpty(page)){
                jo.put("page",page);
            }
            // Same path as OAFinancialTotalQuarterListHomeBiz, but this class parses the reply
            // with a different bean class.
            doOInPost("/Api/Financial/getTotalByQuarter",jo);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if(mCallback != null){
            // The quarter reply is mapped onto FinancialTotalMonthBean, so it must fit that bean's
            // fields.
            FinancialTotalMonthBean bean = parse(result, FinancialTotalMonthBean.class);
            mCallback.onSuccess(bean);
        }

    }

    /**
     * Failures are passed on to the callback's onFailure.
     */
    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if(mCallback != null){
            mCallback.onFailure(result, errorCode);
        }
    }
}
