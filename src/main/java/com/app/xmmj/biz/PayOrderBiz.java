/*
 * Submits payment for an existing pay order under the stored token, carrying a cash flag and
 * amount, a pay interface and the pay password. On success the reply is parsed into a PayResult
 * and given to onPayOk; otherwise onPayFail gets the message and error code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.PayResult;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认支付
 */
public class PayOrderBiz extends HttpBiz {

    private OnPayListener mOnPayListener;

    public PayOrderBiz(OnPayListener onPayListener) {
        this.mOnPayListener = onPayListener;
    }

    /**
     * 
     * @param pay_id       支付单Id
     * @param cash         现金支付标识
     * @param cash_amount  现金金额
     * @param pay_password 支付密码
     * @param api_pay      支付接口
     */
    public void request(String pay_id, int cash, String cash_amount, String pay_password, String api_pay) {
        JSONObject object = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            object.put("key", key);
            object.put("pay_id", pay_id);
            // cash is sent as a number while cash_amount stays the string the caller passed; the
            // amount is not formatted or validated here.
            object.put("cash", cash);
            object.put("cash_amount", cash_amount);
            object.put("pay_password", pay_password);
            object.put("api_pay", api_pay);
            doPost("index.php?act=member_pay&op=index", object);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mOnPayListener != null) {
            // Parsing into PayResult happens only when a listener is set, so with no listener the
            // reply is never read.
            PayResult result=parse(response, PayResult.class);
            mOnPayListener.onPayOk(result);
        }
    }

    @Override
    public void onFailure(String e, int errorCode, int requestCode) {
        if (mOnPayListener != null) {
            mOnPayListener.onPayFail(e, errorCode);
        }

    }

    public interface OnPayListener {
        void onPayOk(PayResult result);

        void onPayFail(String msg, int errorCode);
    }
}
