/*
 * Pays the bond order created on the previous screen through the embedded PayFragment. The pay id,
 * the amount string and the Shop all come from the intent. The amount is shown in a disabled
 * label, and the fragment is set up with the deposit purpose before the user confirms. A
 * successful payment closes the screen, and a failure does nothing here.
 */
package com.app.xmmj.shop.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.fragment.PayFragment;

import java.math.BigDecimal;

public class MyShopAdvancePaymentPayActivity extends BaseFragmentActivity implements PayFragment.OnPayResultListener {
    private TextView mMarginTv;
    private Shop mShop;
    private String mPayId;
    private String mPayAmount;
    private PayFragment mPayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_advance_payment_pay_activity);
    }

    @Override
    protected void findView() {
        mMarginTv = findViewById(R.id.margin_tv);
    }

    @Override
    protected void initialize() {
        mShop = getIntent().getParcelableExtra("extra:shop_item");
        mPayId = getIntent().getStringExtra("extra:pay_id");
        mPayAmount = getIntent().getStringExtra("extra:pay_amount");
        mMarginTv.setText("¥" + mPayAmount);
        mMarginTv.setEnabled(false);
        initPayFragment();
    }

    private void initPayFragment() {
        // The fragment is declared in the layout, so it can be found once setContentView has run.
        mPayFragment = (PayFragment) getSupportFragmentManager().findFragmentById(R.id.pay_fragment);
        mPayFragment.setOnPayResultListener(this);
        mPayFragment.setSubject("缴纳金额");
        mPayFragment.setBody("缴纳金额");
        mPayFragment.setConfirmBtnText("缴纳保证金");
        mPayFragment.setPayPurpose("pay_deposit");
        mPayFragment.setStore(mShop);
        mPayFragment.setPayId(mPayId);
        // new BigDecimal parses the amount string exactly, so "100.00" keeps its two decimal
        // places. A null amount throws NullPointerException, and a non-numeric one throws
        // NumberFormatException.
        mPayFragment.setPayment(new BigDecimal(mPayAmount));
    }


    @Override
    public void onPayResultFail(String msg) {

    }

    @Override
    public void onPayResultOk() {
        finish();
    }
}
