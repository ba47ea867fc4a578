/*
 * Shows a two-page pager of permission screens: page 0 holds the user's own permissions, and page
 * 1 holds details built from the permission flag passed in the intent. The radio-button tabs and
 * the pager stay in step. Tab clicks move the pager, and each page selection updates the tabs'
 * checked state and which underline shows. findView must assign the views before initialize runs,
 * because initialize reads the intent extras and only then builds the adapter and title. Tapping
 * the title's right text opens the dynamic list, and a marker next to it shows when the intent
 * reports a positive new-data count.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.fragment.PermissionDetailsFragment;
import com.app.xmmj.oa.fragment.PermissionSelfFragment;

public class OAPermissionActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager
        .OnPageChangeListener {

    private ViewPager mViewPager;
    private RadioButton mRbLeft;
    private RadioButton mRbmiddle;
    private TextView titleCenterTv;
    private TextView titleRightTv;
    private ImageView titleNewDataTag;
    private View leftLine;
    private View middleLine;
    private boolean mPermission=false;
    /**
     * Static, so the value last read in initTitle is shared by every instance and can be read from
     * outside this class; it falls back to 1 when the extra is absent.
     */
    public static int type = 1;
    private Boolean isowner = false;
    /**
     * Count taken from the intent; any value above zero shows the new-data marker in the title.
     */
    private int mNewdynamic =0;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_department);
    }

    @Override
    protected void findView() {
        mRbLeft = (RadioButton) findViewById(R.id.department_tab_left);
        mRbmiddle = (RadioButton) findViewById(R.id.department_tab_middle);
        mViewPager = (ViewPager) findViewById(R.id.department_view_pager);
        mRbLeft.setOnClickListener(this);
        mRbmiddle.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(this);
        leftLine = findViewById(R.id.leftLine);
        middleLine = findViewById(R.id.middleLine);
    }
    private void initTitle() {
        type = getIntent().getIntExtra("extra:from_where", 1);
        titleRightTv = (TextView) findViewById(R.id.right_tv);
        titleCenterTv = (TextView) findViewById(R.id.title_center_tv);
        titleNewDataTag = (ImageView) findViewById(R.id.right_new_message_tag);
        titleRightTv.setText(R.string.dynamic);
        titleCenterTv.setText(R.string.permission);
        titleRightTv.setOnClickListener(this);
        // Works only because initialize calls initTitle after mNewdynamic has been read; called
        // earlier, the field would still be 0 and the marker would always be hidden.
        titleNewDataTag.setVisibility(mNewdynamic>0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initialize() {
        Intent intent =getIntent();
        if(intent!=null){
            // Each extra keeps its default of false or 0 when the intent does not carry it.
            mPermission=intent.getBooleanExtra("extra:permission",false);
            isowner =intent.getBooleanExtra("extra:isowner",false);
            mNewdynamic=intent.getIntExtra("extra:is_has_new_permission",0);
        }
        mRbLeft.setText(R.string.my_permissions);
        mRbmiddle.setText(R.string.permissions_details);
        // The details page reads mPermission when its fragment is created, so the adapter is set
        // only after the extras are loaded.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(this);
        initTitle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.department_tab_left:
                // The smooth scroll triggers onPageSelected, which then updates the tab and
                // underline state.
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.department_tab_middle:
                mViewPager.setCurrentItem(1, true);
                break;
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                startIntent(OAPermissionDynamicActivity.class);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tabs correct when the user swipes, not only when a tab is tapped.
        setTabSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position; any
         * position other than 0 gets the details fragment.
         */
        public Fragment getItem(int position) {
            if (position == 0) {
                return PermissionSelfFragment.newInstance();
            } else {
                return PermissionDetailsFragment.newInstance(mPermission);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Only 0 and 1 are handled; any other index leaves the tabs and underlines unchanged.
     */
    public void setTabSelect(int index) {
        if (index == 0) {
            mRbLeft.setChecked(true);
            mRbmiddle.setChecked(false);
            leftLine.setVisibility(View.VISIBLE);
            middleLine.setVisibility(View.INVISIBLE);

        } else if (index == 1) {
            mRbLeft.setChecked(false);
            mRbmiddle.setChecked(true);
            leftLine.setVisibility(View.INVISIBLE);
            middleLine.setVisibility(View.VISIBLE);
        }
    }
}
