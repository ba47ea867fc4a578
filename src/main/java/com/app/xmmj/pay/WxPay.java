package com.app.xmmj.pay;

import android.content.Context;

/**
 * Stand-in for the app's WeChat Pay client: the WeChat payment service is not rebuilt, so every
 * payment answers unpaid (see PayBase).
 */
public class WxPay extends PayBase {

    public WxPay(Context context) {
        super(context);
    }

    @Override
    protected String getChannelName() {
        // Gives the failure message 微信支付已取消.
        return "微信";
    }
}
