/*
 * Loads one page of bill records for a store and delivers them to the listener as MyShopBill
 * items. The request method sends the token, the store id, the page number and an optional type to
 * the bill-list endpoint. No page size is sent. The onResponse and onFailure overrides forward the
 * outcome only when a listener is set.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.MyShopBill;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyShopMoneyManagementBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<MyShopBill> shopBillList);

        void onFail(String error, int code);
    }

    public GetMyShopMoneyManagementBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(int pageNum, String storeId, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            // Concatenating with an empty string sends the page as a string; for example 2 becomes
            // "2".
            jsonObject.put("pagenum", ""+pageNum);

            // A null or empty type leaves the field out, so the request then carries no type
            // filter.
            if (!TextUtils.isEmpty(type)){
                jsonObject.put("type", type);
            }
            doOInPost("Store/MyStoreBill/billList", jsonObject);
        } catch (JSONException e) {

        }
    }


    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(result, errorCode);
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            Type type = new TypeToken<List<MyShopBill>>() {
            }.getType();
            List<MyShopBill> shopBillList = parseList(result, type);
            mListener.onSuccess(shopBillList);
        }
    }


}
