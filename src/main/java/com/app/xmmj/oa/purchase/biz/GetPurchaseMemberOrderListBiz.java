/*
 * Lists one page of purchase orders for a single member of the current company. request combines
 * the stored token and company id with the member id and paging values and posts them, showing the
 * loading indicator. onResponse turns the reply into a List<PurchaseMemberOrderBean> through a
 * TypeToken, and onFailure forwards the raw message and code. Both callbacks hide the indicator.
 */
package com.app.xmmj.oa.purchase.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.purchase.bean.PurchaseMemberOrderBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPurchaseMemberOrderListBiz extends HttpBiz {

    private OnListener mListener;

    public GetPurchaseMemberOrderListBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * member_id is passed through as a string, and limit and page set the slice. For example,
     * limit 15 and page 1 ask for the first fifteen orders.
     */
    public void request(String member_id, int limit, int page) {
        this.isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences mDao = DaoSharedPreferences.getInstance();
            // When the token is null or empty, the body carries no "key" field.
            if (!TextUtils.isEmpty(mDao.getCurrentTokenInfo())) {
                jsonObject.put("key", mDao.getCurrentTokenInfo());
            }
            // Both company_id and member_id are sent, so the member is looked up within the
            // company stored in preferences.
            jsonObject.put("company_id", mDao.getCompanyId());
            jsonObject.put("member_id", member_id);
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            doOInPost("Api/Supplier/getMemberBusinessList", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        this.isShowLoading(false);
        if (mListener != null) {
            // The anonymous TypeToken subclass preserves the generic element type, which parseList
            // needs to build each PurchaseMemberOrderBean.
            List<PurchaseMemberOrderBean> list = parseList(data, new TypeToken<ArrayList<PurchaseMemberOrderBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String data, int errorCode, int requestCode) {
        this.isShowLoading(false);
        // The listener's second parameter receives errorCode, not requestCode.
        if (mListener != null) {
            mListener.onFail(data, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<PurchaseMemberOrderBean> beans);

        void onFail(String error, int requestCode);
    }
}
