/*
 * Shows three fragments in a swipeable pager, with a radio group and a sliding cursor image as the
 * tab strip. The base class hooks split the setup: onCreate sets the layout, findView builds the
 * three fragments, and initialize binds the strip and pager. initialize needs findView to have run
 * first, because it hands the fragment fields straight to buildViewPager. The activity also
 * exposes the shop id from its launching intent through GetStoreId.
 */
package com.app.xmmj.shop.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.shop.fragment.MyShopMoneyManagementAllFragment;
import com.app.xmmj.shop.fragment.MyShopMoneyManagementIncomeFragment;
import com.app.xmmj.shop.fragment.MyShopMoneyManagementSpendingFragment;

public class MyShopMoneyManagementActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener {
	private ViewPager mViewPage;
	private SlidePagerCommon mSlidePagerCommon;

	private MyShopMoneyManagementAllFragment mAllFragment;
	private MyShopMoneyManagementIncomeFragment mIncomeFragment;
	private MyShopMoneyManagementSpendingFragment mSpendingFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.money_manage_activity);

	}

	@Override
	protected void findView() {
		// The fragments are created here rather than in initialize because initialize passes these
		// fields to buildViewPager; had they not been created by then, null fragments would reach
		// the pager.
		mAllFragment = new MyShopMoneyManagementAllFragment();
		mIncomeFragment = new MyShopMoneyManagementIncomeFragment();
		mSpendingFragment = new MyShopMoneyManagementSpendingFragment();

	}

	@Override
	protected void initialize() {
		mSlidePagerCommon = new SlidePagerCommon(this);
		// The three radio ids, the three cursor layouts and the three fragments are listed in the
		// same order, so the first radio button, the first layout and the first fragment go
		// together, and so on.
		mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
				R.id.QR_rb, R.id.record_rb, R.id.my_income_rb);
		mSlidePagerCommon.addCursor(((ImageView) findViewById(R.id.cursor_iv)),
				findViewById(R.id.QR_rl), findViewById(R.id.record_rl),
				findViewById(R.id.my_income_rl));
		mViewPage = (ViewPager) findViewById(R.id.pager_view);
		mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage,
				mAllFragment, mIncomeFragment, mSpendingFragment);
		mSlidePagerCommon.setOnPageChangeListener(this);

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Returns the "extra:shop_id" string from the launching intent, or null when that extra was
	 * not supplied.
	 */
	public String GetStoreId() {
		return getIntent().getStringExtra("extra:shop_id");
	}

}
