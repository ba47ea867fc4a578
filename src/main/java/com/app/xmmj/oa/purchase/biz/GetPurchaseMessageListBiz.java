/*
 * Fetches one page of purchase messages for the current company as a list of
 * PurchaseRedMessageBean. request puts the optional token and company id into the body, fixes the
 * page size, and posts it with loading shown. onResponse parses the list through a TypeToken and
 * hands it on, and onFailure passes the raw error. Both callbacks clear loading.
 */
package com.app.xmmj.oa.purchase.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.purchase.bean.PurchaseRedMessageBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPurchaseMessageListBiz extends HttpBiz {

    private OnListener mListener;

    public GetPurchaseMessageListBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * Only page affects the body. The page size is always 50.
     */
    public void request(int page, int uid) {
        this.isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences mDao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(mDao.getCurrentTokenInfo())) {
                jsonObject.put("key", mDao.getCurrentTokenInfo());
            }
            // Unlike several sibling requests, company_id is also dropped when empty instead of
            // being sent as blank.
            if (!TextUtils.isEmpty(mDao.getCompanyId())) {
                jsonObject.put("company_id", mDao.getCompanyId());
            }
            // The page size is fixed at 50, so callers control only which page is returned.
            jsonObject.put("limit", 50);
            jsonObject.put("page", page);
            doOInPost("Api/Supplier/getMessageList", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        this.isShowLoading(false);
        if(mListener != null){
            // The token is declared as List rather than ArrayList. The value handed to the
            // listener is typed as List either way.
            List<PurchaseRedMessageBean> list = parseList(data, new TypeToken<List<PurchaseRedMessageBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String data, int errorCode, int requestCode) {
        this.isShowLoading(false);
        // The error text and errorCode go to the listener unchanged.
        if(mListener != null) {
            mListener.onFail(data, errorCode);
        }
    };

    public interface OnListener {
        void onSuccess(List<PurchaseRedMessageBean> list);
        void onFail(String error, int requestCode);
    }
}
