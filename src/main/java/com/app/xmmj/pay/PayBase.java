package com.app.xmmj.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the app's payment client base (Alipay / WeChat Pay). The payment services are not
 * rebuilt here: pay() never reaches a payment service and always answers, a moment later on the
 * main thread, that the payment was not made (cancelled). Subclasses only name the channel.
 */
public abstract class PayBase {

    /**
     * Result of a started payment.
     */
    public interface OnPayResultListener {
        void onPayOk();

        void onPayFail(String msg);
    }

    protected Context mContext;
    protected OnPayResultListener mListener;
    protected String mOutTradeNo;
    protected String mNotifyUrl;

    public PayBase(Context context) {
        mContext = context;
    }

    public void setOnPayResultListener(OnPayResultListener listener) {
        mListener = listener;
    }

    public void setOutTradeNo(String outTradeNo) {
        mOutTradeNo = outTradeNo;
    }

    public void setNotifyUrl(String notifyUrl) {
        mNotifyUrl = notifyUrl;
    }

    /** Name of the payment channel, shown in the "not paid" answer. */
    protected abstract String getChannelName();

    /**
     * Starts paying price for the order set by setOutTradeNo. The stand-in answers "unpaid" through
     * onPayFail, posted so that it arrives after the caller has shown its waiting dialog.
     */
    public void pay(String subject, String body, String price) {
        // The message is built when pay() is called, from this class's channel name.
        final String msg = getChannelName() + "支付已取消";
        // Posted to the main looper, so onPayFail runs on the main thread and only after pay() has
        // returned, even when pay() is called on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs, so one set or cleared after pay() is
                // the one that counts.
                if (mListener != null) {
                    mListener.onPayFail(msg);
                }
            }
        });
    }
}
