/*
 * Shows the wallet account detail as three swipeable pages: all entries, income and spending.
 * findView creates the three fragments. initialize hands the radio group, the cursor with its
 * three containers, the pager and the fragments to SlidePagerCommon, listing each set in the same
 * order. The page-change callbacks are registered but do nothing.
 */
package com.app.xmmj.mine.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.mine.fragment.MineWalletAccountDetailAllFragment;
import com.app.xmmj.mine.fragment.MineWalletAccountDetailIncomeFragment;
import com.app.xmmj.mine.fragment.MineWalletAccountDetailSpendingFragment;

/**
 * 账户勋账
 * 
 */
public class MineWalletAccountDetailActivity extends BaseFragmentActivity
		implements ViewPager.OnPageChangeListener {

	private SlidePagerCommon mSlidePagerCommon;
	private ViewPager mViewPage;
	private MineWalletAccountDetailAllFragment mAllFragment; // 全部
	private MineWalletAccountDetailIncomeFragment mIncomeFragment; // 收入
	private MineWalletAccountDetailSpendingFragment mSpendingFragment; // 支出

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		super.setContentView(R.layout.mine_wallet_account_detail_activity);
	}

	@Override
	protected void findView() {
		mAllFragment = new MineWalletAccountDetailAllFragment();
		mIncomeFragment = new MineWalletAccountDetailIncomeFragment();
		mSpendingFragment = new MineWalletAccountDetailSpendingFragment();
	}

	@Override
	protected void initialize() {
		mSlidePagerCommon = new SlidePagerCommon(this);
		// 添加标识
		mSlidePagerCommon.addSlideRadioId(
				(RadioGroup) findViewById(R.id.radio_group), R.id.QR_rb,
				R.id.record_rb, R.id.my_income_rb);
		mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
				findViewById(R.id.QR_rl), findViewById(R.id.record_rl),
				findViewById(R.id.my_income_rl));
		mViewPage = (ViewPager) findViewById(R.id.pager_view);
		mSlidePagerCommon.buildViewPager(this.getSupportFragmentManager(),
				mViewPage, mAllFragment, mIncomeFragment, mSpendingFragment);
		mSlidePagerCommon.setOnPageChangeListener(this);
	}

	/**
	 * Reads the "extra:shop_id" extra each time it is called. It returns null when the Intent has
	 * no such extra.
	 */
	public String GetStoreId() {
		return getIntent().getStringExtra("extra:shop_id");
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

	}
}
