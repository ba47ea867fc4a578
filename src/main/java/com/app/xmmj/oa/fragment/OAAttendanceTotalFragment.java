/*
 * Hosts two child fragments in one frame and switches between them with two tabs. showCompany
 * hides whichever child is showing, creates the requested one on first use under a fixed tag, and
 * shows it. Each child is therefore built once and afterwards only hidden and shown. Without the
 * permission argument the tab bar is hidden and only the my-attendance child is ever created.
 */
package com.app.xmmj.oa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.xmmj.R;

/**
 * 考勤统计：有权限（"extra:permission"）时可在公司考勤与我的考勤之间切换，否则只看我的考勤。
 */
public class OAAttendanceTotalFragment extends BaseFragment implements View.OnClickListener {

    private View mCompanyTab, mMyTab;
    private OAAttendanceCompanyFragment mCompanyFragment;
    private OAAttendanceMyFragment mMyFragment;
    /**
     * The child currently shown; null until the first showCompany call.
     */
    private Fragment mFragment;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_attendance_total_fragment, container, false);
    }

    @Override
    protected void findView() {
        mCompanyTab = findViewById(R.id.companyTotalTab);
        mMyTab = findViewById(R.id.myTotalTab);
        mCompanyTab.setOnClickListener(this);
        mMyTab.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        boolean permission = getArguments() != null && getArguments().getBoolean("extra:permission", false);
        if (permission) {
            showCompany(true);
        } else {
            findViewById(R.id.attendanceTotalTabLay).setVisibility(View.GONE);
            showCompany(false);
        }
    }

    private void showCompany(boolean company) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // On the first call there is no current child, so any children restored by the system are
        // looked up by tag and hidden; this leaves only the requested one shown.
        if (mFragment != null) {
            transaction.hide(mFragment);
        } else {
            // After a recreation the restored children are found by their tags and hidden.
            mCompanyFragment = (OAAttendanceCompanyFragment) getChildFragmentManager().findFragmentByTag("attendance:company");
            mMyFragment = (OAAttendanceMyFragment) getChildFragmentManager().findFragmentByTag("attendance:my");
            if (mCompanyFragment != null) {
                transaction.hide(mCompanyFragment);
            }
            if (mMyFragment != null) {
                transaction.hide(mMyFragment);
            }
        }
        // For example, a first tap on the my tab hides the company child and adds the my child; a
        // later tap on the company tab only hides and shows, adding nothing.
        if (company) {
            if (mCompanyFragment == null) {
                mCompanyFragment = new OAAttendanceCompanyFragment();
                transaction.add(R.id.attendanceTotalFrame, mCompanyFragment, "attendance:company");
            }
            mFragment = mCompanyFragment;
        } else {
            if (mMyFragment == null) {
                mMyFragment = new OAAttendanceMyFragment();
                transaction.add(R.id.attendanceTotalFrame, mMyFragment, "attendance:my");
            }
            mFragment = mMyFragment;
        }
        mCompanyTab.setSelected(company);
        mMyTab.setSelected(!company);
        transaction.show(mFragment);
        // Allowing state loss lets the switch commit even after the state was saved, at the cost
        // of that change not being kept.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.companyTotalTab:
                showCompany(true);
                break;
            case R.id.myTotalTab:
                showCompany(false);
                break;
        }
    }
}
