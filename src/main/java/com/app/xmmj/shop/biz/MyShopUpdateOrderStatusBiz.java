/*
 * Changes the state of a store order by posting to Store/MyStoreOrder/updateOrder. Each method
 * picks the status fields it sends: buyer_status or buyer_del for the buyer-side calls, and
 * seller_status plus an optional seller_del, cancel_msg or drawback_status for the seller-side
 * ones. Every request carries the key from DaoSharedPreferences.getCurrentTokenCode along with
 * order_id and store_id. Results from all methods go to the single OnListener, as the raw response
 * text on success or as a message and code on failure. A JSONException during building is
 * swallowed, so no request is sent and no callback runs.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopUpdateOrderStatusBiz extends HttpBiz {

    /**
     * May be null; both callbacks then drop the result.
     */
    private OnListener mListener;
    //更新订单确认收货
    public MyShopUpdateOrderStatusBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * mWhat is the order id here. buyer_status is sent as its decimal string, so 3 becomes "3".
     */
    public void requestBuy(String mWhat,int buyer_status,String shopId) {
        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenCode();
            params.put("key", key);
            params.put("order_id", mWhat);
            params.put("store_id", shopId);
            params.put("buyer_status",String.valueOf(buyer_status));
            doOInPost("Store/MyStoreOrder/updateOrder", params);
        } catch (JSONException e) {
        }
    }
    //删除订单
    public void delOrder(String mWhat,int buyer_status,String shopId) {
        // The buyer_status int is sent as a string under buyer_del. Unlike requestBuy, no
        // buyer_status field goes out.
        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenCode();
            params.put("key", key);
            params.put("order_id", mWhat);
            params.put("buyer_del", String.valueOf(buyer_status));
            params.put("store_id", shopId);


            doOInPost("Store/MyStoreOrder/updateOrder", params);
        } catch (JSONException e) {
        }
    }
    /**
     * mWhat is sent unchanged as seller_status. cancel_msg is added only when buyerCancelMsg is
     * neither null nor empty, so passing null or "" leaves the field out instead of sending an
     * empty message.
     */
    public void cancelOrder(String mOrderId, String mWhat, String shopId, String buyerCancelMsg) {
        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenCode();
            params.put("key", key);
            params.put("order_id", mOrderId);
            params.put("seller_status", mWhat);
            if (!TextUtils.isEmpty(buyerCancelMsg)) {
                params.put("cancel_msg", buyerCancelMsg);
            }
            params.put("store_id", shopId);


            doOInPost("Store/MyStoreOrder/updateOrder", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Sends the same fields as cancelOrder plus a fixed seller_del of "1", following the same rule
     * for omitting cancel_msg.
     */
    public void deleOrder(String mOrderId, String mWhat, String shopId,String buyerCancelMsg) {
        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenCode();
            params.put("key", key);
            params.put("order_id", mOrderId);
            params.put("seller_status", mWhat);
            params.put("seller_del", "1");
            if (!TextUtils.isEmpty(buyerCancelMsg)) {
                params.put("cancel_msg", buyerCancelMsg);
            }
            params.put("store_id", shopId);


            doOInPost("Store/MyStoreOrder/updateOrder", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Sends only seller_status, with no cancel message, delete flag or refund field.
     */
    public void requestSeller(String mOrderId, String mWhat, String shopId) {
        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenCode();
            params.put("key", key);
            params.put("order_id", mOrderId);
            params.put("seller_status", mWhat);
            params.put("store_id", shopId);


            doOInPost("Store/MyStoreOrder/updateOrder", params);
        } catch (JSONException e) {
        }
    }

    /**
     * sellerStatus is sent as its decimal string next to a fixed drawback_status.
     */
    public void refuseRefund(String orderId, int sellerStatus, String shopID) {
        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenCode();
            params.put("key", key);
            params.put("order_id", orderId);
            params.put("seller_status", String.valueOf(sellerStatus));
            params.put("store_id", shopID);
            //退款状态(2:卖家拒绝,3:卖家同意)
            params.put("drawback_status", "2");
            doOInPost("Store/MyStoreOrder/updateOrder", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Matches refuseRefund field for field and differs only in the drawback_status value it fixes.
     */
    public void sureRefund(String orderId, int sellerStatus, String shopID) {
        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenCode();
            params.put("key", key);
            params.put("order_id", orderId);
            params.put("seller_status", String.valueOf(sellerStatus));
            params.put("store_id", shopID);
            //退款状态(2:卖家拒绝,3:卖家同意)
            params.put("drawback_status", "3");
            doOInPost("Store/MyStoreOrder/updateOrder", params);
        } catch (JSONException e) {
        }
    }

    /**
     * The response text is passed on as is, so the caller has to know which of the methods above
     * it last called.
     */
    @Override
    public void onResponse(String response, int code) {
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    /**
     * requestCode is dropped before the listener is called.
     */
    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }

    /**
     * onSuccess receives the raw response string as tag, and onFail receives the failure message
     * and code.
     */
    public interface OnListener {

        void onSuccess(String tag);

        void onFail(String msg, int code);
    }
}
