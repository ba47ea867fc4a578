/*
 * Hosts three tabs of followed items, all, goods and city, in a ViewPager built by
 * SlidePagerCommon, with a radio group and a sliding cursor as the tab strip. The fragments are
 * created in findView before initialize hands them to buildViewPager, so that order must hold. All
 * three fragment Callback interfaces arrive at onRefresh with a type code, which decides which
 * tabs reload so related lists stay in step.
 */
package com.app.xmmj.mine.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.mine.fragment.MyConcemAllFragment;
import com.app.xmmj.mine.fragment.MyConcemCityFragment;
import com.app.xmmj.mine.fragment.MyConcemGoodsFragment;

/**
 * 我的关注页面
 *
 */
public class MyConcemActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
        MyConcemAllFragment.Callback, MyConcemGoodsFragment.Callback, MyConcemCityFragment.Callback {

    private ViewPager mViewPage;
    private SlidePagerCommon mSlidePagerCommon;
    private MyConcemAllFragment mAllFragment;
    private MyConcemGoodsFragment mGoodsFragment;
    private MyConcemCityFragment mCityFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_concem_activity);
    }

    @Override
    protected void findView() {

        // Created here rather than in initialize, because buildViewPager there needs them to exist
        // already.
        mAllFragment = new MyConcemAllFragment();
        mGoodsFragment = new MyConcemGoodsFragment();
        mCityFragment = new MyConcemCityFragment();
    }

    @Override
    protected void initialize() {
        mSlidePagerCommon = new SlidePagerCommon(this);

        // Radio ids, cursor areas and fragments are given in the same order, so the first radio,
        // the first cursor area and mAllFragment all belong to page 0.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.QR_rb
                , R.id.record_rb, R.id.city_rb);

        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.QR_rl)
                , findViewById(R.id.record_rl), findViewById(R.id.city_rl));

        mViewPage = (ViewPager) findViewById(R.id.pager_view);

        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage
                , mAllFragment, mGoodsFragment, mCityFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
    }


    @Override
    public void onRefresh(String type) {
        // An empty or null type becomes 0 and falls into the default branch, which reloads all
        // three tabs. A non-numeric type makes Integer.valueOf throw NumberFormatException.
        int m_type=0;
        if(TextUtils.isEmpty(type)){
            m_type=0;
        }else {
            m_type=Integer.valueOf(type);
        }
        switch (m_type){
            // Type 1 also reloads the goods tab; types 2, 3, 5 and 6 also reload the city tab; the
            // all tab reloads in every case. For example, type "3" refreshes only mAllFragment and
            // mCityFragment.
            case 1:
                mAllFragment.onRefresh();
                mGoodsFragment.onRefresh();
                break;
            case 2:
                mAllFragment.onRefresh();
                mCityFragment.onRefresh();
                break;
            case 3:
                mAllFragment.onRefresh();
                mCityFragment.onRefresh();
                break;
            case 5:
                mAllFragment.onRefresh();
                mCityFragment.onRefresh();
                break;
            case 6:
                mAllFragment.onRefresh();
                mCityFragment.onRefresh();
                break;
            default:
                mAllFragment.onRefresh();
                mGoodsFragment.onRefresh();
                mCityFragment.onRefresh();
                break;
        }
    }

    /**
     * Page changes need no handling here; the activity only has to be a listener to pass to
     * setOnPageChangeListener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
