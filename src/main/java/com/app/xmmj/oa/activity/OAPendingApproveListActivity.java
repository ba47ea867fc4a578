/*
 * Holds two tabs in a ViewPager, OAUnApproveFragment at position 0 and OAPendingApproveFragment at
 * position 1. Tapping a tab button or swiping moves an indicator by half the screen width and
 * swaps the label colours. A fragment calls onRefresh after a change; that sets mChange and
 * reloads both tabs at page 1. Going back returns RESULT_OK only if such a refresh happened.
 */
package com.app.xmmj.oa.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ScreenUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.fragment.OAPendingApproveFragment;
import com.app.xmmj.oa.fragment.OAUnApproveFragment;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 审批流待审列表
 */
public class OAPendingApproveListActivity extends BaseFragmentActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, OAUnApproveFragment.OnRefreshCallback {
    private RelativeLayout mBtnLeft;
    private RelativeLayout mBtnRight;
    private TextView mTvNum;

    private TextView mTvLeft;
    private TextView mTvRight;
    private ImageView mIndicator;

    private ViewPager mViewPager;

    private OAUnApproveFragment mUnApproveFragment;
    private OAPendingApproveFragment mPendingApproveFragment;

    /**
     * Half the screen width, the distance the indicator slides between the two tabs.
     */
    private int width;
    /**
     * Set once any fragment reports a refresh, so the caller knows to reload.
     */
    private boolean mChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_pending_approve_list_activity);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.my_approval)
                .build();
    }

    @Override
    protected void findView() {
        mBtnLeft = (RelativeLayout) findViewById(R.id.btn_left);
        mBtnRight = (RelativeLayout) findViewById(R.id.btn_right);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIndicator = (ImageView) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        width = ScreenUtil.getInstance().getScreenWidth() / 2;
        mUnApproveFragment = OAUnApproveFragment.newInstance();
        mPendingApproveFragment = OAPendingApproveFragment.newInstance();
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // Acts only when the other tab is showing, so tapping the current tab does
                // nothing.
                if (mViewPager.getCurrentItem() == 1) {
                    mViewPager.setCurrentItem(0, true);
                    setAnimator(width, 0);
                    setTextColor(0);
                }
                break;
            case R.id.btn_right:
                if (mViewPager.getCurrentItem() == 0) {
                    mViewPager.setCurrentItem(1, true);
                    setAnimator(0, width);
                    setTextColor(1);
                }
                break;
            case R.id.left_tv:
                // Without a refresh the activity finishes with no result set.
                if (mChange) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (!mChange) {
            mChange = true;
        }
        // Both tabs reload from page 1, since a change on one may move an item between the lists.
        mUnApproveFragment.request(1);
        mPendingApproveFragment.request(1);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        mViewPager.setCurrentItem(position, true);
        setTextColor(position);
        // Odd positions are the right tab: the indicator slides from 0 to width; even positions
        // slide it back to 0.
        if (position % 2 == 1) {
            setAnimator(0, width);
        } else {
            setAnimator(width, 0);
        }
    }

    private void setTextColor(int position) {
        if (position % 2 == 1) {
            mTvLeft.setTextColor(getResources().getColor(R.color.oa_gray_txt));
            mTvRight.setTextColor(getResources().getColor(R.color.oa_blue_normal));
        } else {
            mTvLeft.setTextColor(getResources().getColor(R.color.oa_blue_normal));
            mTvRight.setTextColor(getResources().getColor(R.color.oa_gray_txt));
        }
    }

    private void setAnimator(float mFromX, float mToX) {
        // translationX animates from an absolute start to an absolute end over 500 ms, so the
        // start point has to match where the indicator already is.
        ObjectAnimator oa = ObjectAnimator.ofFloat(mIndicator,
                "translationX", mFromX, mToX);
        oa.setDuration(500);
        oa.start();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager uses the two fragment instances created in initialize on first creation;
            // instantiateItem keeps the fields on the fragments that are showing.
            if (position % 2 == 0) {
                return mUnApproveFragment;
            } else {
                return mPendingApproveFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The FragmentManager may hand back an existing fragment instead of the one from
            // getItem, so the fields are pointed at whatever is actually attached.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position % 2 == 0) {
                mUnApproveFragment = (OAUnApproveFragment) fragment;
            } else {
                mPendingApproveFragment = (OAPendingApproveFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Exactly two pages, which is why position % 2 picks the fragment.
            return 2;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The flag is reset on destroy.
        mChange = false;
    }
}
