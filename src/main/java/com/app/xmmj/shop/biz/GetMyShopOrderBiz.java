/*
 * Loads one page of a store's orders, optionally filtered by seller status, and passes the parsed
 * Order list to the listener. The request method posts the token, the store id and the page number
 * to the order-list endpoint. The onResponse and onFailure overrides forward the outcome when a
 * listener is set.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Order;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyShopOrderBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<Order> orderList);

        void onFail(String error, int code);
    }

    public GetMyShopOrderBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * @param sellerStatus null：全部
     */
    public void request(int pageNum, String storeId, String sellerStatus) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            // The page number goes in as a JSON number here, while several other requests in this
            // package send it as a string.
            jsonObject.put("pagenum", pageNum);
            // A null status means all orders, so the field is omitted. An empty string is not null
            // and is still sent.
            if (sellerStatus != null) {
                jsonObject.put("seller_status", sellerStatus);
            }
            doOInPost("Store/MyStoreOrder/orderList", jsonObject);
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
            Type type = new TypeToken<List<Order>>() {
            }.getType();
            // The whole reply is read as a JSON list and typed as Order through the TypeToken
            // above.
            List<Order> orderList = parseList(result, type);
            mListener.onSuccess(orderList);
        }
    }


}
