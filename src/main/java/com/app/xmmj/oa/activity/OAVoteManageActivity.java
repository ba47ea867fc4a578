/*
 * Hosts two vote review lists in a ViewPager: the not-audited list at position 0 and the audited
 * list at position 1. Two radio buttons act as tabs; clicking one moves the pager, and
 * onPageSelected checks the matching button, so both stay in step. onRefresh, the
 * OAVoteUnCheckFragment.OnRefreshCallback method, reloads both fragments. The adapter hands out
 * the two fragment fields, and instantiateItem keeps them pointing at the instances that are on
 * screen.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.fragment.OAVoteCheckFragment;
import com.app.xmmj.oa.fragment.OAVoteUnCheckFragment;
import com.app.xmmj.utils.TitleBuilder;

/***
 * 投票的审核列表
 */
public class OAVoteManageActivity extends BaseFragmentActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener,
        OAVoteUnCheckFragment.OnRefreshCallback {
    private RadioButton mRbLeft;
    private RadioButton mRbRight;
    private ViewPager mViewPager;

    /**
     * Created in initialize, then reassigned by instantiateItem, because the FragmentManager can
     * return fragments it already holds instead of these.
     */
    private OAVoteUnCheckFragment mUnCheckFragment;
    private OAVoteCheckFragment mCheckFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String
            classTag) {
        setContentView(R.layout.oa_activity_vote_manage);
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back)
                .setTitleText("审核列表")
                .setLeftOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mRbLeft = (RadioButton) findViewById(R.id.department_tab_left);
        mRbRight = (RadioButton) findViewById(R.id.department_tab_right);
        mViewPager = (ViewPager) findViewById(R.id.department_view_pager);

        mRbLeft.setOnClickListener(this);
        mRbRight.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void initialize() {
        mRbLeft.setText(R.string.not_audited);
        mRbRight.setText(R.string.audited);

        mUnCheckFragment = OAVoteUnCheckFragment.newInstance();
        mCheckFragment = OAVoteCheckFragment.newInstance();

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;

            case R.id.department_tab_left:
                // Only moves when the pager is on the other page. The animated change then fires
                // onPageSelected, which updates the buttons.
                if (mViewPager.getCurrentItem() == 1) {
                    mViewPager.setCurrentItem(0, true);
                }
                break;

            case R.id.department_tab_right:
                if (mViewPager.getCurrentItem() == 0) {
                    mViewPager.setCurrentItem(1, true);
                }
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Even positions belong to the left tab. With two pages this means 0 is left and 1 is
        // right.
        if (position % 2 == 0) {
            setTabSelect(true);
        } else {
            setTabSelect(false);
        }
    }

    /**
     * Checks exactly one of the two buttons: the left when isLeft is true, otherwise the right.
     */
    private void setTabSelect(boolean isLeft) {
        mRbLeft.setChecked(isLeft);
        mRbRight.setChecked(!isLeft);
    }

    /**
     * 刷新审核列表和已审列表已审通过的投票
     */
    @Override
    public void onRefresh() {
        // Both fields are set in initialize, so this depends on initialize having run first.
        mUnCheckFragment.onRefresh();
        mCheckFragment.onRefresh();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int location) {
            // Returns the same two fragment instances created in initialize instead of new ones.
            // instantiateItem keeps the fields pointing at the fragments on screen.
            if (location % 2 == 0) {
                return mUnCheckFragment;
            } else {
                return mCheckFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the FragmentManager already holds for this position, or
            // else the one from getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position % 2 == 0) {
                mUnCheckFragment = (OAVoteUnCheckFragment) fragment;
            } else {
                mCheckFragment = (OAVoteCheckFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
            // and ask for it again.
            return POSITION_NONE;
        }

    }

}
