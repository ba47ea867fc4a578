/*
 * Shows two pages in a ViewPager: homes the user created and homes the user joined.
 * SlidePagerCommon keeps the pager, a radio group and a sliding cursor in step. Selecting a page
 * refreshes that page's fragment, and a broadcast that a home was added refreshes the
 * created-homes list. The title's right icon opens MineHomeInitActivity, and the back icon or back
 * key simply finishes the activity. Title text 家 means "home".
 */
package com.app.xmmj.myhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.myhome.fragment.MyCreateHomeListFragment;
import com.app.xmmj.myhome.fragment.MyJoinHomeFragment;
import com.app.xmmj.utils.TitleBuilder;

public class MineHomeIndexActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private MyCreateHomeListFragment mCreateHomeListFragment;
	private MyJoinHomeFragment mJoinHomeFragment;
	private SlidePagerCommon mSlidePagerCommon;
	private ViewPager mViewPage;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_mine_home_index);
	}

	@Override
	protected void findView() {
		new TitleBuilder(this).setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this).setTitleText("家").setRightImage(R.drawable.oa_icon_newphoto)
				.setRightOnClickListener(this).build();
	}

	@Override
	protected void initialize() {
		mCreateHomeListFragment = new MyCreateHomeListFragment();
		mJoinHomeFragment = new MyJoinHomeFragment();
		mSlidePagerCommon = new SlidePagerCommon(this);
		mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.mine_create_rb, R.id.mine_join_rb);
		mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.mine_create_rl), findViewById(R.id.mine_join_rl));
		mViewPage = (ViewPager) findViewById(R.id.pager_view);
		// The fragment order here sets page indexes, with created homes at 0 and joined homes at
		// 1, which onPageSelected relies on.
		mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mCreateHomeListFragment, mJoinHomeFragment);
		mSlidePagerCommon.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int value) {
		// Each page is reloaded whenever it becomes the selected page, so data from the other tab
		// or another screen shows up without a manual refresh.
		if (value == 0) {
			mCreateHomeListFragment.setRefresh();
		} else if (value == 1) {
			mJoinHomeFragment.setRefresh();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_iv:
			onBackPressed();
			break;
		case R.id.right_iv:
			startActivity(new Intent(this, MineHomeInitActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes directly rather than calling the superclass back handling.
		MineHomeIndexActivity.this.finish();
	}

	@Override
	protected void onReceiveBroadcast(int type) {
		super.onReceiveBroadcast(type);
		// Only the created-homes page reacts. The joined-homes page is reloaded the next time it
		// is selected.
		if (type == BroadCastCode.ADD_MY_HOME_SUCESS) {
			mCreateHomeListFragment.setRefresh();
		}
	}
}
