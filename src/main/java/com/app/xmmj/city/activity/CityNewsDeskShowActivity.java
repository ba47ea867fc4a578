/*
 * Hosts two news lists in a swipeable pager with a sliding radio header, plus a sort popup whose
 * options are routed to whichever list is on screen. onPageSelected keeps position and mSearchType
 * in step with the visible page; the popup labels and icons are rewritten from position, and each
 * sort click is sent to the matching fragment. The search icon opens the search screen with the
 * current search type. The popup is closed in onDestroy.
 */
package com.app.xmmj.city.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.city.fragment.CityNewsDeskFragment;
import com.app.xmmj.city.fragment.CityNewsFragment;

/**
 * 新鲜事
 * 一个Activity中有两个fragment
 *
 */
public class CityNewsDeskShowActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	
	private SlidePagerCommon mSlidePagerCommon ;
	private ViewPager mViewPage ;
	private CityNewsFragment mNewsFragment ;
	private CityNewsDeskFragment mNewsDeskFragment ;
	private PopupWindow mSortPopupWindow;
	private ImageView mSortIv;
	private ImageView mSortByTimeIv, mSortByAppriseIv;
	private TextView mSortByTimeTv, mSortByAppriseTv;
	/**
	 * Index of the visible page, starting at 0; sort clicks go to the first fragment only when it
	 * is 0, and to the second fragment for any other value.
	 */
	private int position = 0;
	/**
	 * 1 for the first page and 2 for the second, passed to the search screen as extra:type_id.
	 */
	private int mSearchType = 1;        // 搜索类型


	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.city_news_show_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.search_iv).setOnClickListener(this);  // 搜索
		mSortIv = (ImageView) findViewById(R.id.setting_iv);
		mSortIv.setOnClickListener(this);
		// Fragments are created in findView so they already exist when initialize hands them to
		// the pager in this order.
		mNewsFragment = new CityNewsFragment();
		mNewsDeskFragment = new CityNewsDeskFragment();
	}

	@Override
	protected void initialize() {
		mSlidePagerCommon = new SlidePagerCommon(this);
		// Three radio ids are registered while the cursor and pager are given two anchors and two
		// fragments.
		mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.QR_rb,
				R.id.record_rb , R.id.my_income_rb);
		mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.QR_rl),
				findViewById(R.id.record_rl));
		mViewPage = (ViewPager)findViewById(R.id.pager_view);
		mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mNewsFragment,mNewsDeskFragment);
		mSlidePagerCommon.setOnPageChangeListener(this);
		initSortPopup();

	}
	
	private void initSortPopup() {

		LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View sortView = mInflater.inflate(R.layout.news_sort_popup, null, false);
		// Content-sized and not focusable. The background drawable is set together with
		// outside-touchable so that a touch outside the window dismisses it.
		mSortPopupWindow = new PopupWindow(sortView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		mSortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mSortPopupWindow.setOutsideTouchable(true);// 设置可触摸弹出窗口之外
		mSortPopupWindow.setTouchable(true);

		sortView.findViewById(R.id.sort_by_time_rela).setOnClickListener(this);
		
		mSortByTimeIv = (ImageView) sortView.findViewById(R.id.sort_by_time_img);
		mSortByTimeTv = (TextView) sortView.findViewById(R.id.sort_by_time_tv);

		sortView.findViewById(R.id.sort_by_apprise_rela).setOnClickListener(this);
		mSortByAppriseIv = (ImageView) sortView.findViewById(R.id.sort_by_apprise_img);
		mSortByAppriseTv = (TextView) sortView.findViewById(R.id.sort_by_apprise_tv);
		
		//次筛选
		sortView.findViewById(R.id.sort_by_goods_rela).setOnClickListener(this);
	}
	

	@Override
	public void onPageSelected(int position) {
		// Stores the page before updateSortShowView, which reads the field rather than the
		// argument.
		this.position = position;
		updateSortShowView();

        if (position == 0) {
            mSearchType = 1;
        } else if (position == 1) {
            mSearchType = 2;
        }

	}
	
	/**
	 * Only pages 0 and 1 change the popup; before the first page change it keeps whatever the
	 * layout defines.
	 */
	private void updateSortShowView() {
		switch (position) {
		case 0:
			mSortByTimeIv.setBackgroundResource(R.drawable.shop_icon_bytimenear);
			mSortByAppriseIv.setBackgroundResource(R.drawable.shop_icon_byapprise);
			mSortByTimeTv.setText("按最近时间");
			mSortByAppriseTv.setText("按评价最多");
			break;
		case 1:
			//按最新发布和按总浏览量
			mSortByTimeIv.setBackgroundResource(R.drawable.shop_icon_sortbynewtime);
			mSortByAppriseIv.setBackgroundResource(R.drawable.shop_icon_sortbyviews);
			mSortByTimeTv.setText("按最新发布");
			mSortByAppriseTv.setText("按总浏览量");
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	private void dissmissSortPopup() {
		if (null != mSortPopupWindow && mSortPopupWindow.isShowing()) {
			mSortPopupWindow.dismiss();
		}
	}

	private boolean isSortPopupShowing() {
		if (null != mSortPopupWindow && mSortPopupWindow.isShowing()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a still-open popup so it does not outlive the activity's window.
		dissmissSortPopup();
	}

	@Override
	public void onClick(View v) {
		Intent mIntent;
		switch (v.getId()) {
			//搜索
			case R.id.search_iv:
				mIntent = new Intent(this, SearchNewsActivity.class);
				mIntent.putExtra("extra:type_id", mSearchType);
				startActivity(mIntent);
				break;
			case R.id.setting_iv:
				// The sort icon toggles the popup: a second tap closes it.
				if (isSortPopupShowing()) {
					mSortPopupWindow.dismiss();
				} else {
					mSortPopupWindow.showAsDropDown(mSortIv);
				}
				break;
			case R.id.sort_by_time_rela:
				// Each sort option calls the matching method on the visible fragment, then closes
				// the popup.
				if (position == 0) {
					mNewsFragment.setSortByTime();
				} else {
					mNewsDeskFragment.setSortByNewTime();
				}
				mSortPopupWindow.dismiss();
				break;
			case R.id.sort_by_apprise_rela:
				if (position == 0) {
					mNewsFragment.setSortByApprise();
				} else {
					mNewsDeskFragment.setSortByViews();
				}
				mSortPopupWindow.dismiss();
				break;
			case R.id.sort_by_goods_rela:
				if (position == 0) {
					mNewsFragment.setSortByGoods();
				} else {
					mNewsDeskFragment.setSortByGoods();
				}
				mSortPopupWindow.dismiss();
				break;
			default:
				break;
		}
	}
}
