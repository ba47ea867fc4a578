/*
 * Fetches one supplier's detail, paged, as a single PurchaseSupplierBean. request shows loading
 * and posts the id with a fixed page size, adding the token and company id only when they are
 * present. onResponse parses the whole reply into the bean and onFailure forwards the raw error,
 * each guarded by a null check on the listener.
 */
package com.app.xmmj.oa.purchase.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.purchase.bean.PurchaseSupplierBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPurchaseSupplierBiz extends HttpBiz {

    private OnListener mListener;

    public GetPurchaseSupplierBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * Only id and page vary. The page size inside the body is fixed at 50.
     */
    public void request(String id, int page) {
        this.isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences mDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(mDao.getCurrentTokenInfo())) {
                jsonObject.put("key", mDao.getCurrentTokenInfo());
            }
            // Both the token and company_id are left out when empty, rather than sent as blank
            // strings.
            if (!TextUtils.isEmpty(mDao.getCompanyId())) {
                jsonObject.put("company_id", mDao.getCompanyId());
            }
            jsonObject.put("id", id);
            // Each call requests 50 entries, so page 3 covers the third block of fifty.
            jsonObject.put("limit", 50);
            jsonObject.put("page", page);
            doOInPost("Api/Supplier/getCustomerInfo", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (mListener != null) {
            // The reply is parsed as one bean, so the paged entries are expected to be nested
            // inside it.
            PurchaseSupplierBean bean = parse(data, PurchaseSupplierBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String data, int errorCode, int requestCode) {
        if (mListener != null) {
            // errorCode is delivered in the parameter the interface names requestCode.
            mListener.onFail(data, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(PurchaseSupplierBean bean);

        void onFail(String error, int requestCode);
    }
}
