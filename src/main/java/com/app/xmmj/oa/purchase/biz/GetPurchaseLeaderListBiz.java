/*
 * Fetches one page of the company's business ranking and returns the rows as a list. The element
 * type is the BusinessRankListBean nested in PurchaseStatisticalInfoBean, so these rows share a
 * shape with the ranking inside the statistics reply. Loading is shown from request until either
 * callback runs, and each callback reports to the optional listener.
 */
package com.app.xmmj.oa.purchase.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.purchase.bean.PurchaseStatisticalInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPurchaseLeaderListBiz extends HttpBiz {

    private OnListener mListener;

    public GetPurchaseLeaderListBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * Paging is controlled only by limit and page. For example, limit 10 and page 3 request the
     * third block of ten rows.
     */
    public void request( int limit, int page) {
        this.isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences mDao = DaoSharedPreferences.getInstance();
            // The key is skipped when the token is null or "".
            if (!TextUtils.isEmpty(mDao.getCurrentTokenInfo())) {
                jsonObject.put("key", mDao.getCurrentTokenInfo());
            }
            // The company id is always sent and scopes the ranking to the current company.
            jsonObject.put("company_id", mDao.getCompanyId());
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            doOInPost("Api/Supplier/getBusinessBank", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        this.isShowLoading(false);
        if (mListener != null) {
            // The TypeToken subclass captures ArrayList<BusinessRankListBean> so that Gson can
            // build the nested bean type from the JSON array.
            List<PurchaseStatisticalInfoBean.BusinessRankListBean> list = parseList(data, new TypeToken<ArrayList<PurchaseStatisticalInfoBean.BusinessRankListBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String data, int errorCode, int requestCode) {
        // Loading is cleared before the null check, so it is hidden even without a listener.
        this.isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(data, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<PurchaseStatisticalInfoBean.BusinessRankListBean> beans);
        void onFail(String error, int requestCode);
    }
}
