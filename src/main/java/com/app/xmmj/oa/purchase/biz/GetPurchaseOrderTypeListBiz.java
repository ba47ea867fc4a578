/*
 * Fetches one page of the company's business categories as a list of PurchaseOrderTypeBean.
 * request shows loading and posts the token, company id, limit and page. onResponse parses the
 * reply into a typed list with a Gson TypeToken, and onFailure passes the raw error on. Both
 * callbacks hide loading before reaching the optional listener.
 */
package com.app.xmmj.oa.purchase.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.purchase.bean.PurchaseOrderTypeBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPurchaseOrderTypeListBiz extends HttpBiz {

    private OnListener mListener;

    public GetPurchaseOrderTypeListBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * limit sets the page size and page selects the slice. For example, limit 50 and page 1
     * request the first fifty categories.
     */
    public void request(int limit, int page) {
        this.isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences mDao = DaoSharedPreferences.getInstance();
            // The key is omitted if the stored token is null or "".
            if (!TextUtils.isEmpty(mDao.getCurrentTokenInfo())) {
                jsonObject.put("key", mDao.getCurrentTokenInfo());
            }
            // company_id is always written, even when empty, so categories are scoped to the
            // current company.
            jsonObject.put("company_id", mDao.getCompanyId());
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            doOInPost("Api/Supplier/getBusinessCategoryList", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        this.isShowLoading(false);
        if (mListener != null) {
            // The TypeToken subclass keeps ArrayList<PurchaseOrderTypeBean> available at runtime
            // so that Gson can build the elements.
            List<PurchaseOrderTypeBean> list = parseList(data, new TypeToken<ArrayList<PurchaseOrderTypeBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String data, int errorCode, int requestCode) {
        // Loading is cleared first, so the indicator is hidden even when the listener is null.
        this.isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(data, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<PurchaseOrderTypeBean> list);

        void onFail(String error, int requestCode);
    }
}
