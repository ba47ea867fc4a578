/*
 * Hosts two tabbed fragments for attendance sign-in management, one for settings and one for
 * report statistics, in a single frame, and switches between them by hiding and showing.
 * replaceView is the single switching path. It hides the current fragment and creates the
 * requested one on first use. It then passes the fragment the permission flag and type id read
 * from the launching intent, and marks the matching tab text as selected. The settings tab is
 * shown first.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.fragment.OAAttendanceSettingFragment;
import com.app.xmmj.oa.fragment.OAAttendanceTotalFragment;
import com.app.xmmj.utils.TitleBuilder;

/**
 * OA - 考勤签到管理
 */
public class OASignInManagementIndexActivity extends BaseFragmentActivity implements View.OnClickListener {

    //报表统计
    private TextView tvStatisticsTab;
    //考勤设置
    private TextView tvSettingTab;
    /**
     * These are the tab ids replaceView accepts; any other value leaves its switch without
     * choosing a fragment.
     */
    private static final int TAB_SETTING = 1;
    private static final int TAB_STATISTICS = 2;
    /**
     * The fragment tags let replaceView find fragments the fragment manager already holds, such as
     * restored ones.
     */
    private static final String TAG_SETTING = "tab_setting";
    private static final String TAG_STATISTICS = "tab_statistics";
    /**
     * Holds the fragment now shown; it is null until the first replaceView call.
     */
    private Fragment mFragment = null;
    private OAAttendanceSettingFragment mOAAttendanceSettingFragment;
    private OAAttendanceTotalFragment mOAAttendanceTotalFragment;
    private FragmentTransaction transaction;
    private boolean permission;
    private int institutiontype;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_sign_in_management_index);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("签到管理").build();
    }

    @Override
    protected void findView() {
        // Missing extras fall back to false and 0. These values reach each fragment as arguments.
        permission = getIntent().getBooleanExtra("extra:permission", false);
        institutiontype = getIntent().getIntExtra("extra:type_id", 0);
        tvStatisticsTab = (TextView) findViewById(R.id.tvStatisticsTab);
        tvSettingTab = (TextView) findViewById(R.id.tvSettingTab);
        tvStatisticsTab.setOnClickListener(this);
        tvSettingTab.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        replaceView(TAB_SETTING);
    }

    public synchronized void replaceView(int tab) {
        transaction = getSupportFragmentManager().beginTransaction();
        // When there is no current fragment, any fragments already attached under the two tags are
        // looked up and hidden, so they are reused instead of added a second time.
        if (mFragment != null) {
            transaction.hide(mFragment);
        } else {
            mOAAttendanceSettingFragment = (OAAttendanceSettingFragment) getSupportFragmentManager().findFragmentByTag(TAG_SETTING);
            mOAAttendanceTotalFragment = (OAAttendanceTotalFragment) getSupportFragmentManager().findFragmentByTag(TAG_STATISTICS);
            if (mOAAttendanceSettingFragment != null) {
                transaction.hide(mOAAttendanceSettingFragment);
            }
            if (mOAAttendanceTotalFragment != null) {
                transaction.hide(mOAAttendanceTotalFragment);
            }
        }
        switch (tab) {

            case TAB_SETTING://考勤设置
                // Each fragment is created and added under its tag only once; later switches just
                // show the existing one.
                if (mOAAttendanceSettingFragment == null) {
                    mOAAttendanceSettingFragment = new OAAttendanceSettingFragment();
                    transaction.add(R.id.frameLayout, mOAAttendanceSettingFragment, TAG_SETTING);
                }
                mFragment = mOAAttendanceSettingFragment;
                tvStatisticsTab.setSelected(false);
                tvSettingTab.setSelected(true);
                break;
            case TAB_STATISTICS://报表统计
                if (mOAAttendanceTotalFragment == null) {
                    mOAAttendanceTotalFragment = new OAAttendanceTotalFragment();
                    transaction.add(R.id.frameLayout, mOAAttendanceTotalFragment, TAG_STATISTICS);
                }
                mFragment = mOAAttendanceTotalFragment;
                tvStatisticsTab.setSelected(true);
                tvSettingTab.setSelected(false);
                break;

        }
        // Arguments are set on every switch, so the fragment always gets the values read in
        // findView.
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:permission", permission);
        bundle.putInt("extra:type_id", institutiontype);
        mFragment.setArguments(bundle);
        transaction.show(mFragment);
        // This commits even if the activity state has already been saved; in that case the change
        // may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvStatisticsTab:
                replaceView(TAB_STATISTICS);
                break;

            case R.id.tvSettingTab:
                replaceView(TAB_SETTING);
                break;
        }

    }
}
