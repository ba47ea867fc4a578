/*
 * Creates a VIP purchase order on the server and hands the returned pay_id to the listener for
 * payment.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class VipBuyBiz extends HttpBiz {

    private OnVipBuyListener mListener;

    public interface OnVipBuyListener {
        void onSuccess(String payId);

        void onFail(String msg, int code);
    }

    public VipBuyBiz(OnVipBuyListener listener) {
        mListener = listener;
    }

    /**
     * The caller chooses order_type. The payload holds only the token and the type.
     */
    public void request(int type) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            object.put("order_type", type);
            doPost("index.php?act=member_buy&op=vip_buy", object);
        } catch (JSONException e) {

        }
    }

    /**
     * Same endpoint as request, but with order_type fixed at 5 and goodId sent as store_id.
     */
    public void clause(String goodId) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            object.put("order_type", 5);
            object.put("store_id", goodId);
            doPost("index.php?act=member_buy&op=vip_buy", object);
        } catch (JSONException e) {

        }
    }

    /**
     * The reply must be a JSON object. pay_id becomes an empty string when it is absent.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject object = new JSONObject(response);
            if (mListener != null) {
                mListener.onSuccess(object.optString("pay_id"));
            }
        } catch (JSONException e) {
            LogUtil.error(VipBuyBiz.class, e.getMessage());
            // A reply that cannot be parsed becomes a failure with code 500 and the no-content
            // message.
            onFailure(App.getInstance().getString(R.string.no_content_data), 500, requestCode);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }
}
