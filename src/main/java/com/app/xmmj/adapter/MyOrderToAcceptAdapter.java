/*
 * Adds nothing to MyOrderAdapter, so any row change made there applies here too.
 */
package com.app.xmmj.adapter;

import android.content.Context;

/**
 * 待收货订单：与全部订单的行相同。
 */
public class MyOrderToAcceptAdapter extends MyOrderAdapter {

    public MyOrderToAcceptAdapter(Context context) {
        super(context);
    }
}
