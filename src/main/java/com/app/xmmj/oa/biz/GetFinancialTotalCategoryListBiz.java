/*
 * Fetches a category list for the current company from the
 * Api/Analysis/getFinancialTotalCategoryList endpoint and delivers it to one listener. A caller
 * builds the biz with its OnListener and then calls request with a type. The body is filled with
 * the stored token and company id from DaoSharedPreferences and posted through the inherited
 * doOInPost. The inherited onResponse or onFailure then reports back, parsing the reply as a list
 * of beans.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.GetFinancialTotalCategoryListBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFinancialTotalCategoryListBiz extends HttpBiz{
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<GetFinancialTotalCategoryListBean> beanList);

        void onFail(String error, int code);
    }

    public GetFinancialTotalCategoryListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The type is sent as given under "type". A JSONException while building the body ends the
     * call with nothing posted and no callback.
     */
    public void request(int type) {

        JSONObject obj = new JSONObject();

        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            String companyId=DaoSharedPreferences.getInstance().getCompanyId();
            obj.put("key", key);
            obj.put("company_id",companyId);
            obj.put("type",type);
            String url=  "Api/Analysis/getFinancialTotalCategoryList";
            doOInPost(url, obj);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            List<GetFinancialTotalCategoryListBean> beanList = parseList(response,new TypeToken<ArrayList<GetFinancialTotalCategoryListBean>>() {
            }.getType());
            mListener.onSuccess(beanList);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }
}
