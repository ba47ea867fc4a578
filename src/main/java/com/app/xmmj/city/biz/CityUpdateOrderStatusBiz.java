/*
 * Sends status changes for one order to the server and reports back the raw response. Each public
 * method builds a JSON body from a token key, the order id and fixed status fields, then posts it.
 * Four methods use the MemberOrder update path; requestBuy uses MyStoreOrder. One listener serves
 * every request made on an instance, so results can only be told apart by using one instance per
 * request, as CityOrderStatusUtils does.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CityUpdateOrderStatusBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(String response);

        void onFail(String errorMessage, int statusCode);
    }

    public CityUpdateOrderStatusBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * type is sent as a string, so a type of 3 goes out as buyer_status "3", along with the order
     * and store ids.
     */
    public void requestBuy(String id, int type, String store_id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            obj.put("order_id", id);
            obj.put("store_id", store_id);
            obj.put("buyer_status", String.valueOf(type));
            doOInPost("Store/MyStoreOrder/updateOrder", obj);
        } catch (JSONException e) {
        }
    }

    /**
     * Sets buyer_del to "1" and passes through the given buyer_status and cancel_msg.
     */
    public void deleOrder(String orderId, String buyerStatus, String cancelMsg) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            obj.put("order_id", orderId);
            obj.put("buyer_del", "1");
            obj.put("buyer_status", buyerStatus);
            obj.put("cancel_msg", cancelMsg);
            doOInPost("Store/MemberOrder/updateOrder", obj);
        } catch (JSONException e) {
        }
    }

    /**
     * Sends buyer_status "0" together with the reason text.
     */
    public void cancelOrder(String orderId, String cancelMsg) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            obj.put("order_id", orderId);
            obj.put("buyer_status", "0");
            obj.put("cancel_msg", cancelMsg);
            doOInPost("Store/MemberOrder/updateOrder", obj);
        } catch (JSONException e) {
        }
    }

    /**
     * Sends buyer_status "4" with no reason field.
     */
    public void sureGoods(String orderId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            obj.put("order_id", orderId);
            obj.put("buyer_status", "4");
            doOInPost("Store/MemberOrder/updateOrder", obj);
        } catch (JSONException e) {
        }
    }

    public void closeRefund(String orderId) {
        JSONObject obj = new JSONObject();
        try {
            // This key comes from getCurrentTokenInfo, while the other four methods use
            // getCurrentTokenCode.
            obj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            obj.put("order_id", orderId);
            // Sets drawback_status to "2" and buyer_status to "7" together in a single request.
            obj.put("drawback_status", "2");
            obj.put("buyer_status", "7");
            doOInPost("Store/MemberOrder/updateOrder", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The raw response string is forwarded only when both it and the listener are non-null.
        if ((null != mListener) && (null != response)) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(errorMessage, errorCode);
        }
    }
}
