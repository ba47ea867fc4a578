/*
 * Reads the treasure amount, count, message and location from intent extras and shows the amount
 * and count. It then configures the pay fragment to pay for burying the treasure. initialize reads
 * the extras before calling initPayFragment, because that method copies them into the fragment. A
 * successful payment sets RESULT_OK and finishes, so the caller learns of it through its activity
 * result.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.fragment.DiscoverTreasurePayFragment;
import com.app.xmmj.mine.adapter.MinePackagePayOrderAdapter;

import java.math.BigDecimal;

/**
 * 支付
 */
public class DiscoverTreasurePackagePayActivity extends BaseFragmentActivity implements DiscoverTreasurePayFragment.OnPayResultListener {

    private String msendtreasuremoney;
    private String msendtreasuresize;
    private DiscoverTreasurePayFragment mPayFragment;
    private PoiItem mTreasurepoiItem;
    private MinePackagePayOrderAdapter mAdapter;
    private String mGoodsIntro, mShopName, mMessage;
    private TextView mBuyNumtv, mBuySumtv;
    private String mPayType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_discover_treasure_package_pay);
    }

    @Override
    protected void findView() {
        mBuyNumtv = findViewById(R.id.package_num_tv);
        mBuySumtv = findViewById(R.id.package_money_tv);
    }

    @Override
    protected void initialize() {
        msendtreasuremoney = getIntent().getStringExtra("extra:treasure_num");
        msendtreasuresize = getIntent().getStringExtra("extra:treasure_size");
        mMessage = getIntent().getStringExtra("extra:treasure_message");
        mTreasurepoiItem = getIntent().getParcelableExtra("extra:location_lat");
        initPayFragment();
        // The amount string is shown exactly as received after a yuan sign; for example, extra
        // "8.80" displays ￥8.80.
        mBuySumtv.setText("￥"+msendtreasuremoney);
        mBuyNumtv.setText(msendtreasuresize);
    }

    private void initPayFragment() {
        // The fragment is looked up by id rather than created here, so the layout set in onCreate
        // must already provide it.
        mPayFragment = (DiscoverTreasurePayFragment) getSupportFragmentManager().findFragmentById(R.id.pay_fragment);
        mPayFragment.setOnPayResultListener(this);
        mPayFragment.setSubject("埋宝藏");
        // A null or empty message falls back to the default blessing text as the payment body.
        mPayFragment.setBody(TextUtils.isEmpty(mMessage) ? "恭喜发财 大吉大利" : mMessage);
        mPayFragment.setmPaynum(msendtreasuresize);
        mPayFragment.setConfirmBtnText("确认支付");
        mPayFragment.setmTreasurepoiItem(mTreasurepoiItem);
        // The amount extra must be a plain decimal string: BigDecimal's String constructor throws
        // NumberFormatException for other text and NullPointerException for null.
        mPayFragment.setPayment(new BigDecimal(msendtreasuremoney));
        mPayFragment.setisshowToast(false);
    }

    @Override
    public void onPayResultOk() {
        // The caller reads RESULT_OK as a finished payment; on a failure this screen stays open
        // and sets no result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPayResultFail(String data) {

    }

    private void closeActivity(Class<?> clazz) {
        if (App.getInstance().containActivity(clazz)) {
            App.getInstance().getActivity(clazz).finish();
            App.getInstance().removeActivity(App.getInstance().getActivity(clazz));
        }
    }
}
