/*
 * Loads one page of follow-up records for a single business and delivers them as a typed list.
 * request posts the business id with limit and page while the loading indicator is shown.
 * onResponse parses the reply with a Gson TypeToken and passes the list on. onFailure passes the
 * raw message and error code instead. Both callbacks clear the indicator first.
 */
package com.app.xmmj.oa.purchase.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.purchase.bean.OAPurchaseOrderFollowupListBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPurchaseFollowUpListBiz extends HttpBiz {

    private OnListener mListener;

    public GetPurchaseFollowUpListBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * limit is the page size and page picks which slice to fetch. For example, limit 20 and page 2
     * ask the server for its second block of 20.
     */
    public void request(String business_id, int limit, int page) {
        this.isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences mDao = DaoSharedPreferences.getInstance();
            // An empty or null token leaves "key" out of the body instead of sending a blank
            // value.
            if (!TextUtils.isEmpty(mDao.getCurrentTokenInfo())) {
                jsonObject.put("key", mDao.getCurrentTokenInfo());
            }
            // Only the business id scopes this request, and no company id is added.
            jsonObject.put("business_id", business_id);
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            doOInPost("Api/Supplier/getBusinessFollowList", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        this.isShowLoading(false);
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the ArrayList element type at runtime. Gson
            // needs that type to build the beans, because erasure would otherwise drop it.
            List<OAPurchaseOrderFollowupListBean> list = parseList(data, new TypeToken<ArrayList<OAPurchaseOrderFollowupListBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String data, int errorCode, int requestCode) {
        this.isShowLoading(false);
        if (mListener != null) {
            // The raw failure string goes out unparsed, together with errorCode in the slot the
            // interface calls requestCode.
            mListener.onFail(data, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<OAPurchaseOrderFollowupListBean> beans);
        void onFail(String error, int requestCode);
    }
}
