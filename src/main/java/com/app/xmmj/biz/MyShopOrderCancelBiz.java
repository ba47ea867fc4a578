/*
 * Updates a store order's seller status through doPost and passes the raw reply, or the failure
 * text and code, to a listener.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopOrderCancelBiz extends HttpBiz {

    public interface OnCancelListener {
        void onCancelSuccess(String result);

        void onCancelFail(String result, int what);
    }

    private OnCancelListener mListener;

    public MyShopOrderCancelBiz(OnCancelListener listener) {
        this.mListener = listener;
    }

    /**
     * sellerStatus is put as an int, so it goes out as a JSON number, not a string.
     */
    public void request(String orderId, int sellerStatus) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            jsonObject.put("order_id", orderId);
            jsonObject.put("seller_status", sellerStatus);
            // The post is inside a try with an empty catch, so a JSON error means no request, no
            // log and no callback.
            doPost("index.php?act=mystore_order&op=update_order", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The raw result text is passed on, so the listener can read the server's reply
            // itself.
            mListener.onCancelSuccess(result);
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onCancelFail(result, errorCode);
        }
    }
}
