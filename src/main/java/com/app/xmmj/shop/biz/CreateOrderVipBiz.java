/*
 * Places a VIP order by posting the type, VIP id and price with the current token, then parses the
 * reply into an OrderVip for the listener. Failures forward the raw response and error code.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.OrderVip;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderVipBiz extends HttpBiz {

    private OnListener mListener;

    public CreateOrderVipBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * price is put directly as a JSON number, and vipId is sent as an int under "vipid". No value
     * is checked before sending.
     */
    public void request(String type, int vipId, float price) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("key", DaoSharedPreferences.getInstance()
                    .getCurrentTokenInfo());
            jsonData.put("type", type);
            jsonData.put("vipid", vipId);
            jsonData.put("price", price);


            doOInPost("Member/Member/orderVIP", jsonData);
        } catch (JSONException e) {
        }

    }

    /**
     * Parsing happens only when a listener is set, and the OrderVip is passed on exactly as parse
     * returns it, with no null check.
     */
    @Override
    public void onResponse(String response, int requestCode) {

        if (mListener != null) {
            OrderVip orderVip = parse(response, OrderVip.class);
            mListener.onSuccess(orderVip);
        }

    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(response, errorCode);
    }

    public interface OnListener {

        void onSuccess(OrderVip orderVip);

        void onFail(String errMsg, int dataCode);

    }

}
