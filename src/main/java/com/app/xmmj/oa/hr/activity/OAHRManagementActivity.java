/*
 * Hosts two HR list tabs, jobs and résumés, in one frame and opens on the résumé tab. initialize
 * reads the permission flags and the shop from intent extras. The flags are static, so every
 * instance shares whichever values were set last. replaceView creates each tab's fragment on first
 * use and adds it once; after that it only hides the current fragment, shows the chosen one and
 * restyles the two tab buttons. The send-job button appears only with permission and opens
 * OAHRAddJobActivity, and each resume refreshes whichever fragments are attached.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.oa.hr.fragment.OAHRJobListFragment;
import com.app.xmmj.oa.hr.fragment.OAHRResumeListFragment;

/**
 * OAHRManagementActivity中，人事管理，显示职位类别下的简历
 * 
 */
public class OAHRManagementActivity extends BaseFragmentActivity implements View.OnClickListener{


	/**
	 * Static, so these are shared by all instances and can be read without an activity reference.
	 * initialize overwrites both on each launch.
	 */
	public static boolean mPermission = false;
	public static boolean mReadPermission = false;
	private TextView jobtab, resumetab;
	private Fragment mFragment = null;
	private OAHRJobListFragment mJobFragment;
	private OAHRResumeListFragment mResumeFragment;
	private static final int TAB_JOB = 1;
	private static final int TAB_RESUME = 2;
	private FragmentTransaction transaction;
	private boolean auth;

	public boolean isAuth() {
		return auth;
	}

	public void setAuth(boolean auth) {
		this.auth = auth;
	}

	private Shop mshop;

	public Shop getMshop() {
		return mshop;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_oa_hr_management);
	}


	public boolean ismPermission() {
		return mPermission;
	}

	public boolean ismReadPermission() {
		return mReadPermission;
	}

	/**
	 * Needs jobtab and resumetab from findView. Hidden fragments keep their state, because
	 * switching tabs never removes or replaces them.
	 */
	public synchronized void replaceView(int tab) {

		transaction = getSupportFragmentManager().beginTransaction();

		if (mFragment != null) {
			transaction.hide(mFragment);
		}

		// An unknown tab changes no styling and shows the current fragment again.
		switch (tab) {
			case TAB_JOB:
				if (mJobFragment == null) {
					mJobFragment = new OAHRJobListFragment();
					transaction.add(R.id.frameLayout, mJobFragment);
				}
				mFragment = mJobFragment;
				jobtab.setBackgroundResource(R.drawable.btn_right_corner_blue);
				jobtab.setTextColor(getResources().getColor(R.color.white));

				resumetab.setBackgroundResource(R.drawable.btn_left_corner_white);
				resumetab.setTextColor(getResources().getColor(R.color.commo_text_color));
				break;
			case TAB_RESUME:
				if (mResumeFragment == null) {
					mResumeFragment = new OAHRResumeListFragment();
					transaction.add(R.id.frameLayout, mResumeFragment);
				}
				mFragment = mResumeFragment;

				jobtab.setBackgroundResource(R.drawable.btn_right_corner_white);
				jobtab.setTextColor(getResources().getColor(R.color.commo_text_color));

				resumetab.setBackgroundResource(R.drawable.btn_left_corner_blue);
				resumetab.setTextColor(getResources().getColor(R.color.white));
				break;
			default:
				break;
		}

		transaction.show(mFragment);
		// commitAllowingStateLoss lets the switch go through even after the activity's state has
		// been saved. The cost is that the change is lost if that state is restored.
		transaction.commitAllowingStateLoss();

	}

	@Override
	protected void findView() {
		jobtab = (TextView) findViewById(R.id.job_tv);
		jobtab.setOnClickListener(this);

		resumetab = (TextView) findViewById(R.id.resume_tv);
		resumetab.setOnClickListener(this);

		findViewById(R.id.left_iv).setOnClickListener(this);

		findViewById(R.id.send_job_tv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {

		mPermission = getIntent().getBooleanExtra("extra:permission", false);
		mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
		mshop = getIntent().getParcelableExtra("extra:shop_detail");
		
		if (mPermission) {
			findViewById(R.id.send_job_tv).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.send_job_tv).setVisibility(View.GONE);
		}
		
		replaceView(TAB_RESUME);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.job_tv:
				replaceView(TAB_JOB);

				break;
			case R.id.resume_tv:
				replaceView(TAB_RESUME);
				break;
			case R.id.send_job_tv:

				Intent intent = new Intent(this, OAHRAddJobActivity.class);
				intent.putExtra("extra:is_edit", false);
				intent.putExtra("extra:shop_detail", mshop);
				startActivity(intent);

				break;
			case R.id.left_iv:
				finish();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Only fragments already attached are refreshed; a tab never opened has no fragment yet.
		if (mJobFragment != null) {
			if (mJobFragment.isAdded()) {
				mJobFragment.setRefresh();
			}
		}
		if (mResumeFragment != null) {
			if (mResumeFragment.isAdded()) {
				mResumeFragment.setrefresh();
			}
		}
	}

	
}
