/*
 * Shows a bond refund amount passed in by intent and, once the user enters a payment password,
 * sends a withdrawal request for the store. Tapping the withdraw row opens a password dialog only
 * when the stored flag says a password exists. The dialog's confirm callback dismisses it and
 * calls OutBondBiz, whose success shows a toast and closes the screen.
 */
package com.app.xmmj.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.biz.OutBondBiz;
import com.app.xmmj.shop.widget.PayPasswordView;
import com.app.xmmj.shop.widget.PaymentDialogWidget;

public class MyShopAdvancePaymentApplyWithDrawalActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView mMarginTv;
    private OutBondBiz mOutBondBiz;
    private PaymentDialogWidget mPaymentDialog;
    private String mStoreId;
    /**
     * Amount taken from the intent, defaulting to 0 when absent. It is only displayed; the request
     * itself sends the store id and the password.
     */
    private int mOutBondMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_advance_payment_apply_withdrawal_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.apply_withdraw_rela).setOnClickListener(this);
        mMarginTv = findViewById(R.id.margin_tv);
    }

    @Override
    protected void initialize() {
        mStoreId = getIntent().getStringExtra("extra:shop_id");
        mOutBondMoney = getIntent().getIntExtra("extra:out_bond_money", 0);
        mMarginTv.setText("¥" + mOutBondMoney);
        mOutBondBiz = new OutBondBiz(new OutBondBiz.OnOutBondListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(MyShopAdvancePaymentApplyWithDrawalActivity.this, "提现成功");
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(MyShopAdvancePaymentApplyWithDrawalActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_withdraw_rela://申请提现
                // The stored flag must equal "1"; any other value shows a toast instead of the
                // dialog.
                if (DaoSharedPreferences.getInstance().getHasPassWord().equals("1")) {
                    // A new dialog is built on every tap, and the password view's callbacks
                    // dismiss whichever dialog mPaymentDialog holds at that moment.
                    mPaymentDialog = new PaymentDialogWidget(this, getDecorViewDialog());
                    mPaymentDialog.show();
                } else {
                    ToastUtil.show(this, "您还未设置支付密码");
                }
                break;
        }
    }

    /**
     * Builds the password entry view with the amount as its label. Cancel only dismisses the
     * dialog, while confirm dismisses it and then requests the withdrawal with the entered
     * password.
     */
    protected View getDecorViewDialog() {
        PayPasswordView payPasswordView = PayPasswordView.getInstance("提现金额", "¥" + mOutBondMoney, this, new PayPasswordView.OnPayListener() {
            @Override
            public void onCancelPay() {
                mPaymentDialog.dismiss();
            }

            @Override
            public void onSurePay(String payPassword) {
                mPaymentDialog.dismiss();
                mOutBondBiz.request(mStoreId, payPassword);
            }
        });
        return payPasswordView.getView();
    }
}
