/*
 * Adds a supplier record and passes the raw server reply or failure to a listener. requestnew maps
 * its arguments onto the request keys, adds the stored token, and posts the result to
 * Api/Supplier/addCustomer via doOInPost. The two HttpBiz overrides forward to the listener given
 * at construction.
 */
package com.app.xmmj.oa.purchase.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加供货商
 */
public class AddPurchaseSupplierBiz extends HttpBiz {
    private OnListener mListener;

    public AddPurchaseSupplierBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Named requestnew rather than request. Several argument names differ from the keys they fill:
     * companyfullname is sent as name, companyabbreviation as company_name and companytelephone as
     * phone.
     */
    public void requestnew(String company_id, String companyfullname, String companyabbreviation,
                        String companytelephone, String category_id, String tracker_id, String description,
                        String address,String primaryresponsiblephone) {

        JSONObject paramsJsonObj = new JSONObject();
        try {
            paramsJsonObj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // company_id is taken from the caller here, unlike the category classes, which read it
            // from DaoSharedPreferences.
            paramsJsonObj.put("company_id", company_id);
            paramsJsonObj.put("name", companyfullname);
            paramsJsonObj.put("company_name", companyabbreviation);
            paramsJsonObj.put("phone", companytelephone);
            // A null address, category_id, tracker_id or description leaves that key out of the
            // body, since JSONObject.put with null removes the mapping.
            paramsJsonObj.put("address",address);
            paramsJsonObj.put("category_id",category_id);
            paramsJsonObj.put("tracker_id",tracker_id);
            paramsJsonObj.put("description",description);
           doOInPost("Api/Supplier/addCustomer", paramsJsonObj);
        } catch (JSONException e) {
            // If any put throws, the method returns before posting and the listener hears nothing.
            return;
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String what, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(what, errorCode);
        }

    }

    public interface OnListener {

        /**
         * 请求成功
         */
        public void onSuccess(String resultInfo);

        /**
         * 请求失败
         */
        public void onFail(String what, int responseCode);
    }

}
