/*
 * Adds a customer source under the given name and reports the result to a listener. request builds
 * a body with the stored token, the company id and source_name, then posts it through the
 * inherited doOInPost. onResponse hands back the raw reply string, and onFailure hands back the
 * reply together with the error code.
 */
package com.app.xmmj.oa.newcrm.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加来源 (客户)
 */
public class AddNewCRMCustomerSourceBiz extends HttpBiz {

    public AddNewCRMCustomerSourceBiz(OnListener listener) {
        this.mListener = listener;
    }


    /**
     * Fixed at construction; if it is null, replies and failures are both ignored.
     */
    private OnListener mListener;

    public void request(String sourceName) {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("key",
                    DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            paramObject.put("company_id",
                    DaoSharedPreferences.getInstance().getCompanyId());
            paramObject.put("source_name", sourceName);
            doOInPost("Api/Customer/addCustomerSource", paramObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String datas, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(datas);
        }
    }

    @Override
    public void onFailure(String datas, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(datas, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String datas);

        void onFail(String datas, int responseCode);
    }


}
