/*
 * Fetches a single order. request posts the token and order_id to Store/MyStoreOrder/orderDetail
 * through doPost. onResponse parses the whole body into an Order for the listener, while onFailure
 * forwards the HTTP error text and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Order;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyOrderDetailBiz extends HttpBiz {
    /**
     * May be null; each callback checks it before calling.
     */
    private OnGetOrderListener mListener;

    public interface OnGetOrderListener {
        void onFail(String error, int code);

        void onSuccess(Order order);
    }

    public GetMyOrderDetailBiz(OnGetOrderListener onGetOrderListener) {
        this.mListener = onGetOrderListener;
    }

    public void request(String orderId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("order_id", orderId);
            doPost("Store/MyStoreOrder/orderDetail", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (this.mListener != null) {
            // The Order is handed over as parse returns it, without a null check.
            Order order = parse(content, Order.class);
            this.mListener.onSuccess(order);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (this.mListener != null) {
            this.mListener.onFail(error, errorCode);
        }
    }
}
