/*
 * Loads a paged list of category totals for one total_id over a time range and hands it to a
 * listener as a list of FinanceFeeBean. request posts the token, company id, paging and range
 * fields to the total category endpoint. onResponse parses the reply as a JSON array with
 * parseList, and onFailure forwards the error.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.FinanceFeeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FinanceGetTotalCategoryBiz extends HttpBiz {
    private OnListener mListener;

    public interface  OnListener{
        void onSuccess(List<FinanceFeeBean> list);
        void onFail(String msg, int code);
    }

    public FinanceGetTotalCategoryBiz(OnListener listener){
        mListener = listener;
    }

    //total_id	总账目id
    //start_time	开始时间
    //end_time	结束时间
    public void request(int limit,int page,String end_time,String start_time,String total_id){
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            params.put("key", pre.getCurrentTokenInfo());
            params.put("company_id", pre.getCompanyId());
            params.put("limit", limit);
            params.put("page", page);
            params.put("total_id", total_id);
            params.put("start_time", start_time);
            params.put("end_time", end_time);


            doOInPost("Api/Financial/getTotalCategory", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(null != mListener){
            // The anonymous TypeToken subclass keeps List<FinanceFeeBean> at runtime, which
            // parseList needs because a plain List class would lose the element type.
            List<FinanceFeeBean> list = parseList(response,new TypeToken<List<FinanceFeeBean>>(){}.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if(null != mListener){
            mListener.onFail(msg, errorCode);
        }
    }
}
