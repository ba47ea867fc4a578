/*
 * Shows a shop's reviews in three swipeable pages, built from all, good and bad review fragments.
 * SlidePagerCommon ties a radio group and a sliding cursor image to the ViewPager so that tabs and
 * pages move together. The shop id comes from the launching intent and is kept for other code
 * through getShopId.
 */
package com.app.xmmj.shop.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.shop.fragment.MyShopAllEvaluationFragment;
import com.app.xmmj.shop.fragment.MyShopBadEvaluationFragment;
import com.app.xmmj.shop.fragment.MyShopGoodEvaluationFragment;

/**
 * 商铺的评价界面
 */
public class MyShopEvaluateActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    private MyShopAllEvaluationFragment mAllFragment;

    private MyShopGoodEvaluationFragment mGoodFragment;

    private MyShopBadEvaluationFragment mBadFragment;

    private SlidePagerCommon mSlidePagerCommon;

    private ViewPager mViewPage;

    private String mShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.evaluate_activity);
    }

    @Override
    protected void findView() {
        // The fragments are created here because initialize hands them to buildViewPager, which
        // needs them to exist first.
        mAllFragment = new MyShopAllEvaluationFragment();
        mGoodFragment = new MyShopGoodEvaluationFragment();
        mBadFragment = new MyShopBadEvaluationFragment();
    }

    @Override
    protected void initialize() {
        mShopId = getIntent().getStringExtra("extra:shop_id");
        mSlidePagerCommon = new SlidePagerCommon(this);
        // The three radio ids and, below, the three cursor containers are listed in the same order
        // as the fragments passed to buildViewPager.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
                R.id.QR_rb, R.id.record_rb, R.id.my_income_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.QR_rl),
                findViewById(R.id.record_rl), findViewById(R.id.my_income_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage,
                mAllFragment, mGoodFragment, mBadFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    /**
     * The page listener callbacks do nothing. Registering them has no effect beyond what
     * SlidePagerCommon itself does.
     */
    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * shop id
     */
    public String getShopId(){
        // Null if the launching intent carried no "extra:shop_id".
        return mShopId;
    }
}
