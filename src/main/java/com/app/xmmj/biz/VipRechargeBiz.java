/*
 * Creates a recharge order for an amount and hands the server's pay_id to the listener.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class VipRechargeBiz extends HttpBiz {
    private OnRechargeListener mOnPayListener;

    public interface OnRechargeListener {
        void onPayOk(String msg);

        void onPayFail(String msg, int code);
    }

    public VipRechargeBiz(OnRechargeListener onPayListener) {
        mOnPayListener = onPayListener;
    }

    /**
     * money is sent as text under order_amount, together with the current token.
     */
    public void request(String money) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("order_amount", money);
            doPost("index.php?act=member_buy&op=recharge", object);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mOnPayListener != null) {
            JSONObject data = null;
            try {
                data = new JSONObject(response);
                // pay_id is read as text and then run through the inherited parse helper as a
                // String before it is delivered.
                String payId = parse(data.optString("pay_id"), String.class);
                mOnPayListener.onPayOk(payId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mOnPayListener != null) {
            mOnPayListener.onPayFail(msg, code);
        }
    }
}
