/*
 * Updates the price and amount of an existing activity item. request posts the token, price,
 * amount and item id to the edit-item path. The reply content is ignored and only a non-null
 * response triggers onSuccess, while failures reach onListFail with the error text and code.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopBusinessActivitiesEditPriceBiz extends HttpBiz {
    public MyShopBusinessActivitiesEditPriceBiz(OnEditListListener listener) {
        super();
        this.mListener = listener;
    }

    private OnEditListListener mListener;

    /**
     * Unlike the add request, which names the activity, this one identifies the row by item_id;
     * all three values are sent as the strings given.
     */
    public void request(String price, String amount, String item_id) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jo.put("price", price);
            jo.put("amount", amount);
            jo.put("item_id", item_id);
            doOInPost("Store/MyStore/editItem", jo);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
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

    public interface OnEditListListener {
        public void onSuccess();

        public void onListFail(String errorMsg, int errCode);

    }
}
