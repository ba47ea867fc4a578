/*
 * Shows one store as a four-page ViewPager of detail, service, company-news and share-camera
 * fragments. A title bar carries a search button and a "more" popup. The store comes from the
 * launch intent, and its company id, id and name are written to DaoSharedPreferences before the
 * pages are built. The popup list offers share, follow/unfollow and complain by position. The
 * follow state isCollect is first set by the detail fragment through updateCollectState and
 * flipped after each successful collect or cancel request. That state drives the popup label and
 * the result returned on back.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityShopMoreAdapter;
import com.app.xmmj.city.bean.ComplainBean;
import com.app.xmmj.city.bean.StoreDetail;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.city.fragment.CityCompanyNewsFragment;
import com.app.xmmj.city.fragment.CityShopDetailFragment;
import com.app.xmmj.city.fragment.CityShopServerFragment;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.fragment.OAShareCameraFragment;
import com.app.xmmj.shop.activity.ShareGoodsDetailActivity;
import com.app.xmmj.shop.biz.CancelCollectBiz;
import com.app.xmmj.shop.biz.CollectBiz;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.Arrays;

public class CityShopDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener,
		AdapterView.OnItemClickListener,
		CityShopDetailFragment.OnUpdateCollectStateListener {

	/** 布局分类: title */
	private TextView mTitleTv;
	private ImageView mSearchIv;
	private ImageView mMoreIv;
	private RadioButton mLeftTitle;

	/** 布局分类: viewPager */
	private ViewPager mViewPager;

	/** Fragment **/
	private CityShopDetailFragment mDetailFragment;
	private CityShopServerFragment mServerFragment;
	private CityCompanyNewsFragment mNewsFragment;
	private OAShareCameraFragment mShareFragment;

	/**
	 * Required from the "extra:shop_item" extra; many methods dereference it without a null check.
	 */
	private StoreInfo mStoreInfo;
	/**
	 * Source type from the intent, 1 when absent; only 1, 2 and 3 change the search button.
	 */
	private int mJumpToHomeShopType;
	private SlidePagerCommon mSlidePagerCommon;

	private ListView mStorePopupList;

	private BelowView mBelowView;
	/**
	 * Follow state; false until the detail fragment reports the store detail.
	 */
	private boolean isCollect;
	private boolean mFromConcern = false;
	private CollectBiz mCollectBiz;
	private CancelCollectBiz mCancelCollectBiz;

	private PopupView mCollectView;
	private TextView collectNoticeTv;
	private CityShopMoreAdapter moreAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.city_shop_detail_activity);
	}

	@Override
	protected void findView() {
		// titlebar
		mViewPager = (ViewPager) findViewById(R.id.shop_view_pager);

		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mSearchIv = (ImageView) findViewById(R.id.search_iv);
		mMoreIv = (ImageView) findViewById(R.id.more_iv);
		mLeftTitle = (RadioButton) findViewById(R.id.shop_left_rb);

		mSearchIv.setOnClickListener(this);
		mMoreIv.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mStoreInfo = (StoreInfo) getIntent().getParcelableExtra(
				"extra:shop_item");
		mJumpToHomeShopType = getIntent().getIntExtra(
				"extra:shop_type", 1);
		mFromConcern = getIntent().getBooleanExtra(
				"extra:from_concern", false);

		mTitleTv.setText(mStoreInfo.store_name == null ? "" : mStoreInfo.store_name);

		mNewsFragment = new CityCompanyNewsFragment();
		String info = mStoreInfo.store_company_id;
		mNewsFragment.setStoreDetail(info);

		DaoSharedPreferences.getInstance().setShopcompanyId(mStoreInfo.store_company_id);
		DaoSharedPreferences.getInstance().setShopId(mStoreInfo.store_id);
		DaoSharedPreferences.getInstance().setShopName(mStoreInfo.store_name);
		mShareFragment = OAShareCameraFragment.newInstance("22", false);

		// shopDetailFragment
		mDetailFragment = new CityShopDetailFragment();
		mDetailFragment.setmOnUpdateCollectListener(this);
		// shopServerFragment
		mServerFragment = new CityShopServerFragment();

		/** viewPager跳跃操作 */
		mSlidePagerCommon = new SlidePagerCommon(this);
		// The radio buttons and cursor targets are listed in the same order as the four fragments
		// passed to buildViewPager.
		mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
				R.id.shop_left_rb, R.id.shop_middle_rb, R.id.shop_right_rb,
				R.id.shop_camera_rb);
		mSlidePagerCommon.addCursor(
				(ImageView) findViewById(R.id.shop_indicator),
				findViewById(R.id.shop_left_rb),
				findViewById(R.id.shop_middle_rb),
				findViewById(R.id.shop_right_rb),
				findViewById(R.id.shop_camera_rb));

		mSlidePagerCommon.buildViewPager(getSupportFragmentManager(),
				mViewPager, mDetailFragment, mServerFragment, mNewsFragment,
				mShareFragment);

		mSlidePagerCommon.setOnPageChangeListener(this);
		// setBelowView creates moreAdapter, which the collect callbacks and updateCollectState
		// later call, so it has to run before any of those fire.
		setBelowView();
		setCollectView();

		mLeftTitle.setText("详情");

		/** 根据来源类型决定是否显示搜索按钮 */
		if (mJumpToHomeShopType == 1) {
			mSearchIv.setVisibility(View.VISIBLE);
		} else if (mJumpToHomeShopType == 2) {
			mSearchIv.setVisibility(View.GONE);
		} else if (mJumpToHomeShopType == 3) {
			mSearchIv.setVisibility(View.GONE);
		}
		initBiz();
	}

	private void initBiz() {
		mCollectBiz = new CollectBiz(new CollectBiz.OnListener() {

			@Override
			public void onSuccess(String detail, int errorNo) {
				mCollectView.showView(mViewPager);
				collectNoticeTv.setText("关注成功");
				// The state is flipped rather than set, so it relies on isCollect matching the
				// server state before the request.
				isCollect = !isCollect;
				moreAdapter.setCollect(isCollect);
			}

			@Override
			public void onFail(String detail, int errorNo) {
				ToastUtil.show(CityShopDetailActivity.this, detail);

			}
		});

		mCancelCollectBiz = new CancelCollectBiz(new CancelCollectBiz.OnListener() {

			@Override
			public void onSuccess(String detail, int errorNo) {
				mCollectView.showView(mViewPager);
				collectNoticeTv.setText("取消关注");
				isCollect = !isCollect;
				moreAdapter.setCollect(isCollect);

			}

			@Override
			public void onFail(String detail, int errorNo) {
				ToastUtil.show(CityShopDetailActivity.this, detail);

			}
		});
	}

	/** 提供获取店铺id */
	public String getStoreId() {
		return mStoreInfo.store_id;
	}

	private void setBelowView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.city_popup_more_list, null);

		mBelowView = new BelowView(this, view);
		mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		mStorePopupList = (ListView) view.findViewById(R.id.popup_list);
		mStorePopupList.setOnItemClickListener(this);

		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mBelowView.dismissBelowView();
				// Any touch on the popup's root dismisses it, and returning false lets the touch
				// still reach the list items.
				return false;
			}
		});
		moreAdapter = new CityShopMoreAdapter(this);
		mStorePopupList.setAdapter(moreAdapter);

		String[] shopSortArray = getResources().getStringArray(
				R.array.shop_sort_array);
		ArrayList<String> sortList = new ArrayList<String>();
		sortList.addAll(Arrays.asList(shopSortArray));
		moreAdapter.setDataSource(sortList);
	}

	private void setCollectView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.city_shop_collect_item, null);

		mCollectView = new PopupView(this, view);

		collectNoticeTv = (TextView) view.findViewById(R.id.collect_notice);
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mCollectView.dismissView();
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_iv:
			mBelowView.showBelowView(v, true, 0, 0);
			break;
		case R.id.search_iv:
			Intent intent = new Intent(this, SearchGoodsActivity.class);
			intent.putExtra("extra:shop_id", mStoreInfo.store_id);
			startActivity(intent);
			break;
		case R.id.left_iv:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// When opened from the follow list, RESULT_OK is returned only if the store is not
		// followed on leaving, so the caller can refresh.
		if (mFromConcern) {// 从关注过来，判断是否更改了关注状态，如果更改，告诉关注界面刷新一遍
			if (!isCollect) {
				setResult(RESULT_OK);
			}
		}
		finish();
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The popup closes first; positions then follow the order of R.array.shop_sort_array: 0
		// share, 1 follow toggle, 2 complain.
		mBelowView.dismissBelowView();
		if (parent == mStorePopupList) {
			ComplainBean complainData;
			Bundle bundle;
			switch (position) {
			case 0:
				Intent intent = new Intent(this, ShareGoodsDetailActivity.class);
				intent.putExtra("extra:share_id", mStoreInfo.store_id);
				intent.putExtra("extra:share_url",
						"http://download.example/Home/Paper/AppDownload");
				intent.putExtra("extra:share_image_url",
						mStoreInfo.logo);
				intent.putExtra("extra:share_title",
						mStoreInfo.store_name);
				intent.putExtra("extra:share_content",
						mStoreInfo.address);
				intent.putExtra("extra:share_type", 1);
				startActivity(intent);
				this.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case 1:
				if (isCollect) {
					// Unfollow takes a single store id, while follow takes a list, here holding
					// just this store.
					mCancelCollectBiz.request("3", mStoreInfo.store_id);
				} else {
					ArrayList<String> mCollectItems = new ArrayList<String>();
					mCollectItems.add(mStoreInfo.store_id);
					mCollectBiz.request("3", mCollectItems);
				}

				break;
			case 2:
				complainData = new ComplainBean();
				complainData.id = mStoreInfo.store_id;
				complainData.s_type = "2";
				bundle = new Bundle();
				bundle.putParcelable("extra:complain_data",
						complainData);
				startIntent(CityShopComplainActivity.class, bundle);
				break;
			}
		}
	}

	@Override
	public void updateCollectState(StoreDetail storeDetail) {
		if (storeDetail != null) {
			// A favorites value of 2 means not followed, and any other value counts as followed.
			if (storeDetail.favorites == 2) {
				// 未关注
				isCollect = false;

			} else {
				isCollect = true;

			}
			moreAdapter.setCollect(isCollect);
		}

	}

}
