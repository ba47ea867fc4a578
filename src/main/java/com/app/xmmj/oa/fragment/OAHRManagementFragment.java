/*
 * Hosts two child list fragments, one for resumes and one for jobs, inside R.id.frameLayout, and
 * switches between them when job_tv or resume_tv is clicked. initialize copies the permission
 * flags and the shop from static fields of OAHRStatisticalIndexActivity, then shows the resume tab
 * first. replaceView creates each child only once and afterwards just hides or shows it, so a tab
 * keeps its list state when the user switches away and back. onResume and setrefresh ask whichever
 * children are attached to reload.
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
import com.app.xmmj.bean.Shop;
import com.app.xmmj.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.xmmj.oa.hr.fragment.OAHRJobListFragment;
import com.app.xmmj.oa.hr.fragment.OAHRResumeListFragment;

public class OAHRManagementFragment extends BaseFragment implements
        View.OnClickListener {

    public static final int TAB_JOB = 1;
    public static final int TAB_RESUME = 2;
    private OAHRJobListFragment mJobFragment;
    private OAHRResumeListFragment mResumeFragment;

    /**
     * These are static, so the values copied in initialize are shared by every instance of this
     * class; the instance getters below simply read these statics.
     */
    public static boolean mPermission, mReadPermission;
    private boolean auth;//是否有权限
    private Shop mshop;//门店信息


    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public Shop getMshop() {
        return mshop;
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public boolean ismReadPermission() {
        return mReadPermission;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_hr_mangement, null);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        mPermission = OAHRStatisticalIndexActivity.mPermission;
        mReadPermission = OAHRStatisticalIndexActivity.mReadPermission;
        mshop = OAHRStatisticalIndexActivity.mshop;
        replaceView(TAB_RESUME);
    }


    /**
     * Hides the current child, adds the requested child on first use, and shows it, all in one
     * transaction; mFragment ends up pointing at the shown child. An unknown tab value leaves
     * mFragment unchanged, so the previous child is hidden and then shown again.
     * commitAllowingStateLoss lets the switch go through even after the state has been saved.
     */
    public synchronized void replaceView(int tab) {
        transaction = getChildFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (tab) {
            case TAB_RESUME:
                if (mResumeFragment == null) {
                    mResumeFragment = new OAHRResumeListFragment();
                    transaction.add(R.id.frameLayout, mResumeFragment);
                }
                mFragment = mResumeFragment;
                break;
            case TAB_JOB:
                if (mJobFragment == null) {
                    mJobFragment = new OAHRJobListFragment();
                    transaction.add(R.id.frameLayout, mJobFragment);
                }
                mFragment = mJobFragment;
                break;
        }
        transaction.show(mFragment);
        transaction.commitAllowingStateLoss();
    }

    private Fragment mFragment = null;
    private FragmentTransaction transaction;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.job_tv:
                replaceView(TAB_JOB);
                break;
            case R.id.resume_tv:
                replaceView(TAB_RESUME);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only children that have been created and are still attached get refreshed; a tab that
        // was never opened has no fragment yet and is skipped.
        if (mJobFragment != null && mJobFragment.isAdded()) {
            mJobFragment.setRefresh();
        }
        if (mResumeFragment != null && mResumeFragment.isAdded()) {
            mResumeFragment.setrefresh();
        }
    }

    /**
     * Runs the same reload as onResume, for callers outside the lifecycle.
     */
    public void setrefresh() {
        if (mJobFragment != null && mJobFragment.isAdded()) {
            mJobFragment.setRefresh();
        }
        if (mResumeFragment != null && mResumeFragment.isAdded()) {
            mResumeFragment.setrefresh();
        }
    }


}
