/*
 * Searches the company's suppliers with optional filters and delivers one page as an
 * OAPurchaseSupplierListBean. request shows loading and posts the token, company id, filter
 * strings and paging values. onResponse parses the whole reply into a single bean and onFailure
 * forwards the raw message and code. Both callbacks hide loading before reaching the optional
 * listener.
 */
package com.app.xmmj.oa.purchase.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.purchase.bean.OAPurchaseSupplierListBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPurchaseSupplierListBiz extends HttpBiz {

    private OnListener mListener;

    public GetPurchaseSupplierListBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * The filters are strings that are sent as given, and limit and page select the slice. For
     * example, limit 20 and page 1 return the first twenty matches.
     */
    public void request(String is_permission, String keyword, String category_id, String tracker_id, int limit, int page) {
        this.isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences mDao = DaoSharedPreferences.getInstance();
            // The key is left out when the stored token is null or empty.
            if (!TextUtils.isEmpty(mDao.getCurrentTokenInfo())) {
                jsonObject.put("key", mDao.getCurrentTokenInfo());
            }
            jsonObject.put("company_id", mDao.getCompanyId());
            // With Android's JSONObject, putting a null value removes the key. A null filter is
            // therefore absent from the body rather than sent as null.
            jsonObject.put("is_permission", is_permission);
            jsonObject.put("keyword", keyword);
            jsonObject.put("category_id", category_id);
            jsonObject.put("tracker_id", tracker_id);
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            doOInPost("Api/Supplier/getCustomerList", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        this.isShowLoading(false);
        if (mListener != null) {
            // The result is parsed as a single object, not a list, so any supplier rows and paging
            // data come back inside that bean.
            OAPurchaseSupplierListBean bean = parse(data, OAPurchaseSupplierListBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String data, int errorCode, int requestCode) {
        this.isShowLoading(false);
        // errorCode fills the parameter the interface calls requestCode.
        if (mListener != null) {
            mListener.onFail(data, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(OAPurchaseSupplierListBean bean);

        void onFail(String error, int requestCode);
    }
}
