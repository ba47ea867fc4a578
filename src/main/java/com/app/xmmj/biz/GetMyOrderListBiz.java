/*
 * Fetches the user's orders, optionally filtered by status. request posts the token and, unless
 * status is -1, a buyer_status field to the member_order order_list action. onResponse parses the
 * whole body as a list of Order for the listener. For example, request(2) sends buyer_status 2,
 * while request(-1) sends the token alone.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Order;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyOrderListBiz extends HttpBiz {
    private OnGetOrderListener mListener;

    public interface OnGetOrderListener {
        void onFail(String error, int code);

        void onSuccess(List<Order> list);
    }

    public GetMyOrderListBiz(OnGetOrderListener onGetOrderListener) {
        this.mListener = onGetOrderListener;
    }

    /**
     * Any int other than -1 is sent as the filter; no range check is made here.
     */
    public void request(int status) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            // -1 sends no status filter
            if (status != -1) {
                object.put("buyer_status", status);
            }
            doPost("index.php?act=member_order&op=order_list", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (this.mListener != null) {
            // No key is unpacked first; the entire body goes to parseList with an Order TypeToken.
            List<Order> list = parseList(content, new TypeToken<List<Order>>() {
            }.getType());
            this.mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (this.mListener != null) {
            this.mListener.onFail(error, errorCode);
        }
    }
}
