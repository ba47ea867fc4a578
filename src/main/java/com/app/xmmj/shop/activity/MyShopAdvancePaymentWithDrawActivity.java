/*
 * Shows the store's paid bond and leads to the withdrawal screen. Bond info for the intent's Shop
 * is fetched during start-up and again on each resume. Once a fetch has succeeded, the withdraw
 * row opens MyShopAdvancePaymentApplyWithDrawalActivity with the store id and the bond money.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.shop.bean.BondBean;
import com.app.xmmj.shop.biz.GetBondBiz;

public class MyShopAdvancePaymentWithDrawActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView mMarginTv;
    private Shop mShop;
    private GetBondBiz mGetBondBiz;
    /**
     * Replaced on each successful fetch, while a null response keeps the previous value.
     */
    private BondBean mBondBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_advance_payment_withdraw_activity);
    }

    @Override
    protected void findView() {
        mMarginTv = findViewById(R.id.margin_tv);
        RelativeLayout mWithdrawRela = findViewById(R.id.withdraw_rela);
        mWithdrawRela.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mShop = getIntent().getParcelableExtra("extra:shop_item");
        mGetBondBiz = new GetBondBiz(new GetBondBiz.OnListener() {
            @Override
            public void onSuccess(BondBean bondBean) {
                if (bondBean != null) {
                    mBondBean = bondBean;
                    // The label shows the money field after a yuan sign; the same field is passed
                    // as the withdrawal amount.
                    mMarginTv.setText("¥" + bondBean.money);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(MyShopAdvancePaymentWithDrawActivity.this, msg);
            }
        });
        mGetBondBiz.request(mShop.store_id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw_rela://跳转获取申请提现界面
                if (mBondBean == null) {
                    break;
                }
                Intent intent = new Intent(this, MyShopAdvancePaymentApplyWithDrawalActivity.class);
                intent.putExtra("extra:shop_id", mShop.store_id);
                // mBondBean is null until the first bond response, so the tap is ignored until
                // then. The extra is read back with getIntExtra, so money must be an int for
                // the amount to arrive.
                intent.putExtra("extra:out_bond_money", mBondBean.money);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches so the shown amount is current after the user returns from the withdrawal
        // screen. The null check covers a resume that happens before initialize has built the
        // client.
        if (mGetBondBiz != null) {
            mGetBondBiz.request(mShop.store_id);
        }
    }
}
