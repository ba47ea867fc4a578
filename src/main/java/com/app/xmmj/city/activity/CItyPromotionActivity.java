/*
 * Shows three swipeable tabs (a QR code, a record list and an income record list) linked to a
 * radio group and a sliding cursor through SlidePagerCommon, plus a share button. The QR fragment
 * receives the intent's MyIndexBean and a listener, and once it reports a non-null image URL,
 * sharing is turned on. Tapping share then opens ShareGoodsDetailActivity with that image URL and
 * fixed title and content, and before that the tap does nothing.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.bean.MyIndexBean;
import com.app.xmmj.city.fragment.CityPromotionIncomeRecordFragment;
import com.app.xmmj.city.fragment.CityPromotionQRCodeFragment;
import com.app.xmmj.city.fragment.CityPromotionRecordFragment;
import com.app.xmmj.shop.activity.ShareGoodsDetailActivity;

public class CItyPromotionActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Bean read from "extra:bean" and passed on to the QR fragment.
	 */
	private MyIndexBean index;

	/**
	 * Image URL reported by the QR fragment, later sent as the share image.
	 */
	private String mQRCImageUrl = null;

	// 标识是否可进行分享
	private boolean mCanShare = false;

	private SlidePagerCommon mSlidePagerCommon;

	private CityPromotionQRCodeFragment mQRFragment;

	private CityPromotionRecordFragment mRecordFragment;

	private CityPromotionIncomeRecordFragment mMyIncomeFragment;

	private ViewPager mViewPage;

	@Override
	protected void onCreate(Bundle savedInstanceState, String TAG) {
		setContentView(R.layout.my_promotion_activity);
	}

	@Override
	protected void findView() {
		index = getIntent().getParcelableExtra("extra:bean");

		// The fragments are created here because initialize hands these fields to the pager, so
		// they must already be set.
		mQRFragment = CityPromotionQRCodeFragment.newsInstance(index, mQrcBitmapListener);
		mRecordFragment = new CityPromotionRecordFragment();
		mMyIncomeFragment = new CityPromotionIncomeRecordFragment();
		findViewById(R.id.share_iv).setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				// Taps before the QR fragment has reported an image URL are ignored.
				if (mCanShare) {
					Intent intent = new Intent(CItyPromotionActivity.this, ShareGoodsDetailActivity.class);
					intent.putExtra("extra:is_share_app", true);
					intent.putExtra("extra:share_url", "http://app.example/Home/Paper/AppDownload");

					intent.putExtra("extra:share_image_url", mQRCImageUrl);
					intent.putExtra("extra:share_title", "厦门民建");
					intent.putExtra("extra:share_content", "即刻扫描二维码，加入厦门民建世界~\n");
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * A field initializer runs during construction, so this listener already exists when findView
	 * passes it to the fragment.
	 */
	private QRCBitmapListener mQrcBitmapListener = new QRCBitmapListener() {

		@Override
		public void onLoadSucess(String QRCImageUrl) {
			mQRCImageUrl = QRCImageUrl;
			// A null URL leaves sharing in its current state, and once enabled it stays enabled.
			if (mQRCImageUrl != null) {
				mCanShare = true;
			}
		}
	};

	@Override
	protected void initialize() {

		mSlidePagerCommon = new SlidePagerCommon(this);
		// Radio ids, cursor views and fragments are listed in the same order in all three calls,
		// so index 0 is QR, 1 is record and 2 is income throughout.
		mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.QR_rb,
				R.id.record_rb, R.id.my_income_rb);

		mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.QR_rl),
				findViewById(R.id.record_rl), findViewById(R.id.my_income_rl));

		mViewPage = (ViewPager) findViewById(R.id.pager_view);
		mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mQRFragment,
				mRecordFragment, mMyIncomeFragment);
		mSlidePagerCommon.setOnPageChangeListener(this);

	}

	/**
	 * Callback the QR fragment uses to report the loaded QR image URL.
	 */
	public interface QRCBitmapListener {
		public void onLoadSucess(String QRCImageUrl);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Tab switches need no extra handling here.
	 */
	@Override
	public void onPageSelected(int arg0) {

	}

}
