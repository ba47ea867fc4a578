package com.app.xmmj.shop.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.app.xmmj.R;

/**
 * 支付弹窗: a dialog at the bottom of the screen that shows the given view (a PayPasswordView's).
 */
public class PaymentDialogWidget extends Dialog {

    public PaymentDialogWidget(Context context, View view) {
        super(context, R.style.cust_dialog);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // Full screen width and only as tall as the view, pinned to the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
