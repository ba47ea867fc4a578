/*
 * Shows the bond amount a store must pay and starts the payment. Bond info for the store in the
 * intent's Shop is fetched during start-up and again on each resume. Tapping the pay row sends the
 * fetched bond to PayBondBiz, and on success it opens MyShopAdvancePaymentPayActivity with the
 * returned pay id and amount.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.shop.bean.AddBondResult;
import com.app.xmmj.shop.bean.BondBean;
import com.app.xmmj.shop.biz.GetBondBiz;
import com.app.xmmj.shop.biz.PayBondBiz;

public class MyShopAdvancePaymentMarginActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView mMarginTv;
    private GetBondBiz mGetBondBiz;
    /**
     * Null until the first successful fetch, so taps on the pay row are ignored until then.
     */
    private BondBean mBondBean;
    private PayBondBiz mPayBondBiz;
    private Shop mShop;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_advance_payment_activity);
    }

    @Override
    protected void findView() {
        mMarginTv = findViewById(R.id.margin_tv);
        findViewById(R.id.margin_rela).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mShop = getIntent().getParcelableExtra("extra:shop_item");
        initBiz();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.margin_rela://缴纳保证金
                if (mBondBean == null) {
                    break;
                }
                // Sends the bond field, while the label shows the money field; the two are read
                // separately.
                mPayBondBiz.request(mShop.store_id, mBondBean.bond);
                break;

        }
    }

    private void initBiz() {
        mGetBondBiz = new GetBondBiz(new GetBondBiz.OnListener() {
            @Override
            public void onSuccess(BondBean bondBean) {
                if (bondBean != null) {
                    mBondBean = bondBean;
                    mMarginTv.setText("¥" + bondBean.money);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(MyShopAdvancePaymentMarginActivity.this, msg);
            }
        });
        // onResume repeats this fetch, which refreshes the amount when the user comes back from
        // the pay screen.
        mGetBondBiz.request(mShop.store_id);
        mPayBondBiz = new PayBondBiz(new PayBondBiz.OnPayBondListener() {
            @Override
            public void onSuccess(AddBondResult addBondResult) {
                Intent intent = new Intent(MyShopAdvancePaymentMarginActivity.this, MyShopAdvancePaymentPayActivity.class);
                // Passes the same Shop on, because the pay screen hands it to PayFragment.
                intent.putExtra("extra:shop_item", mShop);
                intent.putExtra("extra:pay_id", addBondResult.pay_id);
                intent.putExtra("extra:pay_amount", addBondResult.pay_amount);
                startActivity(intent);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(MyShopAdvancePaymentMarginActivity.this, msg);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the fetch if initialize has not yet built the client.
        if (mGetBondBiz != null) {
            mGetBondBiz.request(mShop.store_id);
        }
    }
}
