/*
 * Loads one page of a supplier's activity log as a list of PurchaseSupplierDynamicBean. request
 * shows loading and posts the stored company id, the supplier id under customer_id, and the paging
 * values. onResponse parses the reply with a TypeToken and passes the list on, and onFailure
 * forwards the raw error. Both callbacks hide loading before checking the listener.
 */
package com.app.xmmj.oa.purchase.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.purchase.bean.PurchaseSupplierDynamicBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPurchaseSupplierDynamicBiz extends HttpBiz {

    private OnListener mListener;

    public GetPurchaseSupplierDynamicBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * The argument order is id, page, limit. limit is the page size, so limit 20 and page 2 ask
     * for the second block of twenty log entries.
     */
    public void request(String id, int page, int limit) {
        this.isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences mDao = DaoSharedPreferences.getInstance();
            // A null or empty token means no "key" field is sent.
            if (!TextUtils.isEmpty(mDao.getCurrentTokenInfo())) {
                jsonObject.put("key", mDao.getCurrentTokenInfo());
            }
            jsonObject.put("company_id", mDao.getCompanyId());
            // The caller's id is sent under the key customer_id, not id.
            jsonObject.put("customer_id", id);
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            doOInPost("Api/Supplier/getCustomerLogList", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        this.isShowLoading(false);
        if (mListener != null) {
            // The anonymous TypeToken keeps the List element type at runtime so that parseList can
            // build each PurchaseSupplierDynamicBean.
            List<PurchaseSupplierDynamicBean> list = parseList(data, new TypeToken<List<PurchaseSupplierDynamicBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String data, int errorCode, int requestCode) {
        // Loading is cleared before the listener check, so a null listener still ends the
        // indicator.
        this.isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(data, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<PurchaseSupplierDynamicBean> list);

        void onFail(String error, int requestCode);
    }
}
