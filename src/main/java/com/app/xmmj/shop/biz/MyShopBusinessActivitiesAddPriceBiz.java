/*
 * Adds a price-and-amount item to a store activity. request posts the token, price, amount and
 * activity id to the add-item path. Any non-null reply counts as success and the listener is told
 * with no data, while failures go to onListFail with the error text and code.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopBusinessActivitiesAddPriceBiz extends HttpBiz {
    public MyShopBusinessActivitiesAddPriceBiz(OnAddListListener listener) {
        super();
        this.mListener = listener;
    }

    private OnAddListListener mListener;

    public void request(String price, String amount, String activity_id) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jo.put("price", price);
            jo.put("amount", amount);
            jo.put("activity_id", activity_id);
            doOInPost("Store/MyStore/addItem", jo);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The reply body is never parsed; only its presence is checked, so a null response
        // produces no callback at all.
        if (mListener != null && response != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onListFail(response, errorCode);
        }
    }

    public interface OnAddListListener {
        public void onSuccess();

        public void onListFail(String errorMsg, int errCode);

    }
}
