/*
 * Loads a customer ranking for the given type and delivers it to a listener as a list of
 * CustomerRankInfo. request turns on loading and posts the company id, fixed paging values and the
 * type through doOInPost. onResponse turns loading off and parses the reply with parseList.
 * onFailure turns loading off and forwards the raw reply and error code.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.newcrm.bean.CustomerRankInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户管理--客户排行榜
 */
public class CustomerRankBiz extends HttpBiz {

    public CustomerRankBiz(OnListener listener) {
        this.mListener = listener;
    }

    private OnListener mListener;

    public void request(int type) {
        isShowLoading(true);
        JSONObject paramObject = new JSONObject();
        try {
            DaoSharedPreferences shared = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(shared.getCurrentTokenInfo())) {
                paramObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            }
            paramObject.put("company_id", shared.getCompanyId());
            // Callers cannot choose the page: every call asks for page 0 with a limit of 30. For
            // example, request(2) sends limit 30, page 0 and type 2, plus the company id and the
            // key whenever the stored token is not empty.
            paramObject.put("limit", 30);
            paramObject.put("page", 0);
            paramObject.put("type", type);
            doOInPost("Api/Customer/getCustomerRank", paramObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String datas, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            List<CustomerRankInfo> customerRankList = parseList(datas, new TypeToken<ArrayList<CustomerRankInfo>>() {
            }.getType());
            mListener.onSuccess(customerRankList);
        }
    }

    @Override
    public void onFailure(String datas, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(datas, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<CustomerRankInfo> datas);

        void onFail(String datas, int responseCode);
    }

}
