/*
 * Fetches the list of trackers available to the current company, filtered by a permission flag.
 * request shows loading and posts the token, company id and flag, with no paging values.
 * onResponse parses the reply into OANewCRMCustomerTrackerBean items, a bean type from the newcrm
 * package, and onFailure forwards the raw error. Both callbacks hide loading first.
 */
package com.app.xmmj.oa.purchase.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.newcrm.bean.OANewCRMCustomerTrackerBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPurchaseTrackerBiz extends HttpBiz {

    private OnListener mListener;

    public GetPurchaseTrackerBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * is_permission is an int here, whereas the supplier list request sends it as a string. Each
     * value is put into the JSON body in its own type.
     */
    public void request(int is_permission) {
        this.isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences mDao = DaoSharedPreferences.getInstance();
            // A null or empty token leaves out "key".
            if (!TextUtils.isEmpty(mDao.getCurrentTokenInfo())) {
                jsonObject.put("key", mDao.getCurrentTokenInfo());
            }
            // company_id is always sent, so the trackers come from the company stored in
            // preferences.
            jsonObject.put("company_id", mDao.getCompanyId());
            jsonObject.put("is_permission", is_permission);
            doOInPost("Api/Supplier/getTrackerList", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        this.isShowLoading(false);
        if (mListener != null) {
            // The TypeToken subclass keeps ArrayList<OANewCRMCustomerTrackerBean> at runtime for
            // Gson to build the list elements.
            List<OANewCRMCustomerTrackerBean> list = parseList(data, new TypeToken<ArrayList<OANewCRMCustomerTrackerBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String data, int errorCode, int requestCode) {
        this.isShowLoading(false);
        // The raw message and errorCode go to the listener, in the parameter the interface names
        // requestCode.
        if (mListener != null) {
            mListener.onFail(data, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<OANewCRMCustomerTrackerBean> tracker);

        void onFail(String error, int requestCode);
    }
}
