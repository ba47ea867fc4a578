/*
 * Fetches a list of year entries for the stored company and returns them to a listener as
 * GetYearListBean objects. request sends only the token and company id. onResponse parses the
 * reply as an array, and onFailure forwards the message and code.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.GetYearListBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FinanceGetYearListBiz extends HttpBiz {
    private OnListener mListener;

    public interface  OnListener{
        void onSuccess(List<GetYearListBean> list);
        void onFail(String msg, int code);
    }

    public FinanceGetYearListBiz(OnListener listener){
        mListener = listener;
    }

    public void request(){
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            params.put("key", pre.getCurrentTokenInfo());
            params.put("company_id", pre.getCompanyId());

            doOInPost("Api/Financial/getYearList", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mListener != null) {
            // The TypeToken names ArrayList rather than List, so parseList is asked for an
            // ArrayList, which still fits the List variable.
            List<GetYearListBean> listBeen = parseList(response, new TypeToken<ArrayList<GetYearListBean>>(){}.getType());
            mListener.onSuccess(listBeen);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if(mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }
}
