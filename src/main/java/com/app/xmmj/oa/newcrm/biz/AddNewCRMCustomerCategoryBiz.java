/*
 * Sends a request to add a customer category with the caller's name and passes the outcome to a
 * listener. request builds a JSON body from the stored token, the company id and the name, then
 * hands it to the inherited doOInPost. The onResponse and onFailure overrides give the listener
 * from the constructor either the raw reply string or the reply plus the error code.
 */
package com.app.xmmj.oa.newcrm.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加分类（客户）
 */
public class AddNewCRMCustomerCategoryBiz extends HttpBiz {

    public AddNewCRMCustomerCategoryBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * Assigned only in the constructor; when it is null, both callbacks return without doing
     * anything.
     */
    private OnListener mListener;

    public void request(String sourceName) {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("key",
                    DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            paramObject.put("company_id",
                    DaoSharedPreferences.getInstance().getCompanyId());
            paramObject.put("category_name", sourceName);
            doOInPost("Api/Customer/addCustomerCategory", paramObject);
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
