/*
 * Shows one member's tasks in four tabs (complete, pass, unpass and time-out fragments) held in a
 * ViewPager, which SlidePagerCommon links to a radio group and a sliding cursor. The launching
 * intent supplies the member's name, user id and a request type. Type "1" or "2" chooses the title
 * suffix and the labels of the pass and unpass tabs, and the getters expose the type and user id
 * to other code. Each time a page is selected and each time the activity resumes, the fragment on
 * screen is told to refresh.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.oa.fragment.OATaskMemberCompleteFragment;
import com.app.xmmj.oa.fragment.OATaskMemberPassFragment;
import com.app.xmmj.oa.fragment.OATaskTimeOutFragment;
import com.app.xmmj.oa.fragment.OATaskUnPassFragment;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

/**
 * 成员列表
 *
 */
public class OATaskMemberListActivity extends BaseFragmentActivity implements
		OnClickListener, OnPageChangeListener {
	private BelowView mBelowView;
	private ListView mPopupList;

	private OATaskMemberCompleteFragment mCompleteFragment;
	private OATaskMemberPassFragment mPassFragment;
	private OATaskUnPassFragment mUnPassFragment;
	private OATaskTimeOutFragment mTimeOutFragment;

	private ViewPager mViewPage;
	private SlidePagerCommon mSlidePagerCommon;

    // 是否有权限
	private boolean isPermission;

     /**
      * Request type from the intent; the values "1" and "2" change the title and the tab labels.
      */
     private String mRequestType;

    private String mCheckedUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.oa_task_member_activity);
	}

	/**
	 * Views are looked up in initialize instead.
	 */
	@Override
	protected void findView() {

	}

	@Override
	protected void initialize() {
        TitleBuilder mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.assigned_task).build();
        Intent intent = getIntent();
        if(null!=intent){
            isPermission = intent.getBooleanExtra("extra:permission", false);
            mRequestType = intent.getStringExtra("extra:task_member_attention_request_type");
            mCheckedUserId = intent.getStringExtra("extra:task_member_user_id");
            String memberName = intent.getStringExtra("extra:task_member_user_name");
            // The title starts with the member name; for any type other than "1" or "2" it is
            // shown without a suffix.
            StringBuilder titleBuilder = new StringBuilder(memberName);
            if (mRequestType.equals("1")) {
                titleBuilder.append("发布的任务");
                ((TextView) findViewById(R.id.task_my_pass_title_tv)).setText("审核过");
                ((TextView) findViewById(R.id.task_my_unpass_title_tv)).setText("拒核过");
            } else if (mRequestType.equals("2")) {
                titleBuilder.append("接收的任务");
                ((TextView) findViewById(R.id.task_my_pass_title_tv)).setText("被审核");
                ((TextView) findViewById(R.id.task_my_unpass_title_tv)).setText("被拒核");
            }
            mTitleBuilder.setTitleText(titleBuilder.toString());
            // The more button is added only when extra:permission was true.
            if (isPermission) {
                mTitleBuilder.setRightImage(R.drawable.oa_icon_more)
                        .setRightOnClickListener(this).build();
            }
        }

		mCompleteFragment = new OATaskMemberCompleteFragment();
		mPassFragment = new OATaskMemberPassFragment();
		mUnPassFragment = new OATaskUnPassFragment();
        mTimeOutFragment = new OATaskTimeOutFragment();
        mSlidePagerCommon = new SlidePagerCommon(this);
        // Radio buttons and cursor containers are registered in the same order as the fragments
        // below, so tab n, cursor slot n and page n match.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.task_type1_rb,
                R.id.task_type2_rb, R.id.task_type3_rb, R.id
                        .task_type4_rb);
        mSlidePagerCommon.addCursor(
                (ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.task_type1_rl),
                findViewById(R.id.task_type2_rl),
                findViewById(R.id.task_type3_rl),
                findViewById(R.id.task_type4_rl));

		mViewPage = (ViewPager) findViewById(R.id.pager_view);
		// This fixes the page order as 0 complete, 1 pass, 2 unpass and 3 time-out; onPageSelected
		// and onResume rely on it.
		mSlidePagerCommon.buildViewPager(getSupportFragmentManager(),
				mViewPage, mCompleteFragment, mPassFragment, mUnPassFragment, mTimeOutFragment);
		mSlidePagerCommon.setOnPageChangeListener(this);

	}

    /**
     * Accessors for values read from the intent; each returns null if its extra was missing.
     */
    public String getmRequestType() {
        return mRequestType;
    }

    public String getmCheckedUserId() {
        return mCheckedUserId;
    }
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Finishes without setting a result.
		case R.id.left_tv:
			finish();
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The newly selected tab's fragment reloads each time it becomes current.
		if (position == 0) {
			mCompleteFragment.setRefresh();
		} else if (position == 1) {
			mPassFragment.setRefresh();
		} else if (position == 2) {
			mUnPassFragment.setRefresh();
		} else if (position == 3) {
			mTimeOutFragment.setRefresh();
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Relies on initialize having assigned mViewPage; whichever tab is current reloads,
		// including when the user returns from another screen.
		if (mViewPage.getCurrentItem() == 0) {
			mCompleteFragment.setRefresh();
		} else if (mViewPage.getCurrentItem() == 1) {
			mPassFragment.setRefresh();
		} else if (mViewPage.getCurrentItem() == 2) {
			mUnPassFragment.setRefresh();
		} else if (mViewPage.getCurrentItem() == 3) {
			mTimeOutFragment.setRefresh();
		}
	}
}
