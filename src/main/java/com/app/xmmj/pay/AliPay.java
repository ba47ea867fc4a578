package com.app.xmmj.pay;

import android.content.Context;

/**
 * Stand-in for the app's Alipay client: the Alipay service is not rebuilt, so every payment
 * answers unpaid (see PayBase).
 */
public class AliPay extends PayBase {

    public AliPay(Context context) {
        super(context);
    }

    @Override
    protected String getChannelName() {
        // Starts the failure message, which gives 支付宝支付已取消.
        return "支付宝";
    }
}
