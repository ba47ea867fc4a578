/*
 * Creates a recharge order for a given amount and returns the parsed RechargeOrder. request turns
 * on the loading indicator, then posts the token and the amount. onResponse and onFailure each
 * turn the indicator off before calling the listener.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.RechargeOrder;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateRechargeOrderBiz extends HttpBiz {

    private OnCreateRechargeOrderListener mListener;

    public interface OnCreateRechargeOrderListener {
        void onSuccess(RechargeOrder order);

        void onFail(String errorMessage, int statusCode);
    }

    public CreateRechargeOrderBiz(OnCreateRechargeOrderListener listener) {
        this.mListener = listener;
    }

    public void request(String price) {
        JSONObject obj = new JSONObject();
        try {
            isShowLoading(true);
            obj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // price is sent under order_amount exactly as passed, with no format or range check
            // here.
            obj.put("order_amount", price);
            doOInPost("Store/MemberBuy/recharge", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Loading is switched off before the listener check, so it clears even when there is no
        // listener.
        isShowLoading(false);
        if (null != mListener) {
            // The response is not null-checked before parse, and the parsed order goes to
            // onSuccess as returned.
            RechargeOrder order = parse(response, RechargeOrder.class);
            mListener.onSuccess(order);
        }
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        isShowLoading(false);
        if (null != mListener) {
            mListener.onFail(errorMessage, errorCode);
        }
    }
}
