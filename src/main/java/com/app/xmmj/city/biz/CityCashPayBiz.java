/*
 * Pays an order in cash with the user's payment password and hands the parsed PayZjzResult to the
 * listener; order id, password, payment value and amount come from the caller, the token from
 * stored preferences.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.PayZjzResult;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 生活服务:现金支付
 */
public class CityCashPayBiz extends HttpBiz {
    public interface OnCashPayListener {
        void onSuccess(PayZjzResult payZjzResult);
        void onFail(String info, int flag);
    }

    private OnCashPayListener mListener;

    public CityCashPayBiz(OnCashPayListener listener) {
        mListener = listener;
    }

    /**
     * orderId is sent under pay_id, not order_id.
     */
    public void request(String orderId, String pay_password, String payment, String pay_cash) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("pay_password", pay_password);
            object.put("payment", payment);
            object.put("pay_id", orderId);
            // Concatenation with an empty string turns the amount into text, e.g. "12.50" stays
            // "12.50" and a null argument becomes the text null.
            object.put("cash", "" + pay_cash);
            doOInPost("Store/MemberBuy/cashPay", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String info, int requestCode) {
        if (mListener!=null){
            PayZjzResult payZjzResult = parse(info,PayZjzResult.class);
            mListener.onSuccess(payZjzResult);
        }
    }

    @Override
    public void onFailure(String info, int errorCode, int requestCode) {
        if (mListener!=null){
            mListener.onFail(info,errorCode);
        }
    }
}
