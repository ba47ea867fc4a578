/*
 * Shows whether a payment succeeded as a text line with an icon above it, and decides which screen
 * comes next when the user taps back. initialize reads the pay-state and buy-vip extras. onClick
 * combines the stored VIP flag with the auth value from DaoSharedPreferences to open either
 * MyPersonIdentifyActivity or MainActivity, then broadcasts and finishes.
 */
package com.app.xmmj.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;

/**
 * 功能描述:  订单支付后，通知支付状态<br>
 */
public class OrderStateActivity extends BaseActivity implements View.OnClickListener {
    private TextView mStateTv;
    /**
     * Set once in initialize from the "extra:buy_vip" extra, defaulting to false, and read only
     * when back is tapped.
     */
    private boolean mIsBuyVip = false;//是否购买vip

    @Override
    public void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.order_state_activity);
    }

    @Override
    public void findView() {
        mStateTv = (TextView) findViewById(R.id.state_tv);
        findViewById(R.id.back_tv).setOnClickListener(this);
    }

    @Override
    public void initialize() {
        // A missing extra counts as a failed payment, so the failure text and icon are shown.
        Boolean payState = getIntent().getBooleanExtra("extra:pay_state", false);
        String tempStrinng = "";
        mIsBuyVip = getIntent().getBooleanExtra("extra:buy_vip", false);
        Drawable drawable = null;
        if (payState) {
            tempStrinng = "恭喜您！支付成功~";
            drawable = getResources().getDrawable(R.drawable.pay_succ_ic);
        } else {
            tempStrinng = "抱歉，支付失败";
            drawable = getResources().getDrawable(R.drawable.pay_fail_ic);
        }

        mStateTv.setText(tempStrinng);
        // The drawable goes in the top slot, so the icon sits above the message.
        mStateTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                // Only a VIP purchase checks the auth value: 0 or 3 shows a toast and opens
                // MyPersonIdentifyActivity, and any other value opens MainActivity.
                if (mIsBuyVip) {
                    if (DaoSharedPreferences.getInstance().getAuth() == 0) {
                        ToastUtil.show(OrderStateActivity.this, "您尚未实名认证，需进行实名认证才完成会员开通！");
                        startIntent(MyPersonIdentifyActivity.class);
                    } else if (DaoSharedPreferences.getInstance().getAuth() == 3) {
                        ToastUtil.show(this, "您实名认证被驳回，需重新实名认证才完成会员开通！");
                        startIntent(MyPersonIdentifyActivity.class);
                    } else {
                        startIntent(MainActivity.class);
                    }
                } else {
                    startIntent(MainActivity.class);
                }
                // Runs on every branch, after the next screen is started and before this one
                // finishes.
                sendBroadcast(33);
                finish();
                break;
        }
    }
}
