/*
 * Shows one news item as two swipeable pages (a news fragment and a detail fragment) under a
 * sliding radio header, and adds a "more" drop-down with share, follow toggle and complaint
 * actions. Setup reads the news id, the list bean and the from-concern flag from the intent,
 * builds the pager, then the two popups, then the follow and unfollow requests. The detail
 * fragment reports back through updateCollectState and updatedatastate; these fill isCollect and
 * mDetail, which the menu actions depend on. onBackPressed turns the final follow state into a
 * result for the caller.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityShopMoreAdapter;
import com.app.xmmj.city.bean.ComplainBean;
import com.app.xmmj.city.bean.NewsDeskBean;
import com.app.xmmj.city.bean.NewsDeskDetailsBean;
import com.app.xmmj.city.fragment.CityNewsDeskNewsDetailFragment;
import com.app.xmmj.city.fragment.CityNewsDeskNewsFragment;
import com.app.xmmj.shop.activity.ShareGoodsDetailActivity;
import com.app.xmmj.shop.biz.CancelCollectBiz;
import com.app.xmmj.shop.biz.CollectBiz;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;

/**
 * 新鲜事详情页
 */
public class CityNewsDeskDetailActivity extends BaseFragmentActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener ,CityNewsDeskNewsDetailFragment.OnUpdateCollectStateListener {

	private SlidePagerCommon mSlidePagerCommon;// 顶部导航滑动帮助类
	private ListView mStorePopupList;// 更多弹出窗
	private BelowView mBelowView;
	private CityShopMoreAdapter moreAdapter;

	private ViewPager mViewPager;// 宝贝和详情可滑动界面
	private CityNewsDeskNewsFragment mNewsFragment;// 宝贝fragment
	private CityNewsDeskNewsDetailFragment mDetailFragment;// 详情fragment

	private PopupView mCollectView;
	private TextView collectNoticeTv;
	private boolean isCollect;

	private CollectBiz mCollectBiz;// 收藏
	private CancelCollectBiz mCancelCollectBiz;// 取消收藏
	/**
	 * Static, so it is shared by every instance: each initialize overwrites it, and getNewsId
	 * returns the id of whichever detail page was initialized last.
	 */
	private static String mNewsId;
	/**
	 * Per-instance copy of the id, used by the menu actions so they keep this page's id even after
	 * another instance rewrites the static mNewsId.
	 */
	private String mPageNewsId;
	/**
	 * True only when the caller passed extra:from_concern; together with isCollect it decides the
	 * result set in onBackPressed.
	 */
	private boolean mFromConcern = false;
	private NewsDeskBean mDeskBean;
	/**
	 * Null until the detail fragment reports its data through updatedatastate; sharing is refused
	 * while it is null.
	 */
	private NewsDeskDetailsBean mDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.city_news_detail_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.setting_iv).setOnClickListener(this);
		mViewPager = (ViewPager) findViewById(R.id.shop_view_pager);
	}

	@Override
	protected void initialize() {
		// The id is read from the extras bundle when one exists, otherwise straight from the
		// intent; either way it may end up null, which the share and follow actions only partly
		// guard against.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mNewsId = bundle.getString("extra:news_id");
		} else {
			mNewsId = getIntent().getStringExtra("extra:news_id");
		}
		mPageNewsId = mNewsId;
		// 接收传入的bean
		mDeskBean = getIntent().getParcelableExtra("extra:bean");
		// 判断是否从关注界面跳转过来的
		mFromConcern = getIntent().getBooleanExtra("extra:from_concern", false);
		// Both fragments are created before buildViewPager, which receives them in page order:
		// news first, detail second.
		mNewsFragment = new CityNewsDeskNewsFragment();
		mDetailFragment = new CityNewsDeskNewsDetailFragment();
		mSlidePagerCommon = new SlidePagerCommon(this);
		mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.shop_left_rb,
				R.id.shop_right_rb);
		mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.shop_indicator),
				findViewById(R.id.shop_left_rb), findViewById(R.id.shop_right_rb));
		mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPager, mNewsFragment,
				mDetailFragment);
		mSlidePagerCommon.setOnPageChangeListener(this);
		// The popups must exist before initBiz, because the request callbacks write into
		// moreAdapter, mCollectView and collectNoticeTv.
		setBelowView();
		setCollectView();
		initBiz();
	}

	/**
	 * Lets other classes read the current news id without a reference to this activity.
	 */
	public static String getNewsId() {
		return mNewsId;
	}

	private void initBiz() {
		// Follow and unfollow requests share one pattern: on success show the notice popup
		// anchored to the pager, set its text, and sync isCollect and the menu adapter so the next
		// tap on item 1 sends the opposite request.
		mCollectBiz = new CollectBiz(new CollectBiz.OnListener() {
			@Override
			public void onSuccess(String reason, int id) {
				mCollectView.showView(mViewPager);
				collectNoticeTv.setText("关注成功");
				isCollect = true;
				moreAdapter.setCollect(true);
			}

			@Override
			public void onFail(String reason, int code) {
				ToastUtil.show(CityNewsDeskDetailActivity.this,reason);
			}
		});
		mCancelCollectBiz = new CancelCollectBiz(new CancelCollectBiz.OnListener() {
			@Override
			public void onSuccess(String reason, int id) {
				mCollectView.showView(mViewPager);
				collectNoticeTv.setText("取消关注");
				isCollect = false;
				moreAdapter.setCollect(false);
			}

			@Override
			public void onFail(String reason, int code) {
				ToastUtil.show(CityNewsDeskDetailActivity.this, reason);
			}
		});
	}

	private void setBelowView() {
		// Builds the "more" drop-down: full height, content width, with a list whose rows come
		// from the shop_sort_array resource.
		View popupView = LayoutInflater.from(this).inflate(R.layout.city_popup_more_list, null);
		mBelowView = new BelowView(this, popupView);
		mBelowView.setHeight(LayoutParams.MATCH_PARENT);
		mBelowView.setWidth(LayoutParams.WRAP_CONTENT);
		mStorePopupList = (ListView) popupView.findViewById(R.id.popup_list);
		mStorePopupList.setOnItemClickListener(this);
		// A touch reaching the popup root closes it; returning false leaves the event unconsumed.
		popupView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mBelowView.dismissBelowView();
				return false;
			}
		});
		// The array is copied into an ArrayList for the adapter; its order must match the
		// positions 0, 1 and 2 handled in onItemClick.
		moreAdapter = new CityShopMoreAdapter(this);
		mStorePopupList.setAdapter(moreAdapter);
		String[] list = getResources().getStringArray(R.array.shop_sort_array);
		ArrayList<String> temp = new ArrayList<>();
		for (int i = 0; i < list.length; i++) {
			temp.add(list[i]);
		}
		moreAdapter.setDataSource(temp);
	}

	private void setCollectView() {
		// Notice popup shown after a follow or unfollow; touching it dismisses it.
		View collectView = LayoutInflater.from(this).inflate(R.layout.city_shop_collect_item, null);
		mCollectView = new PopupView(this, collectView);
		collectNoticeTv = (TextView) collectView.findViewById(R.id.collect_notice);
		collectView.setOnTouchListener(new View.OnTouchListener() {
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
			case R.id.setting_iv:
				// The settings icon opens the drop-down anchored to itself.
				mBelowView.showBelowView(v, true, 0, 0);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The menu is closed first, so every choice, including one that returns early, leaves it
		// dismissed.
		mBelowView.dismissBelowView();
		if (parent == mStorePopupList) {
			switch (position) {
				case 0:
					//分享
					//判断是否获取到数据
					if (TextUtils.isEmpty(mPageNewsId))
						return;
					// Sharing needs the logo from the bean passed in the intent and the news name
					// and content from mDetail; if either is missing the tap does nothing.
					if (TextUtils.isEmpty(mDeskBean.logo))
						return;
					if (mDetail == null)
						return;
					Intent intent = new Intent(this, ShareGoodsDetailActivity.class);
					// The share screen gets the page id, a fixed download URL, the logo as image,
					// the news name as title, the content as description, and share type 4.
					intent.putExtra("extra:share_id", mPageNewsId);//id
					intent.putExtra("extra:share_url","http://news.example/Home/Paper/AppDownload"); //分享的url
					intent.putExtra("extra:share_image_url", mDeskBean.logo);//分享用的的图片的url
					intent.putExtra("extra:share_title", mDetail.news_name);//分享的title
					intent.putExtra("extra:share_content", mDetail.news_content);//分享的描述
					intent.putExtra("extra:share_type", 4);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					break;
				case 1:
					// isCollect picks the request: unfollow sends the single id, follow wraps it
					// in a one-element list; both pass the type string "5".
					if (isCollect) {
						mCancelCollectBiz.request("5" ,mPageNewsId);
					} else {
						ArrayList<String> newsId = new ArrayList<>();
						newsId.add(mPageNewsId);
						mCollectBiz.request("5", newsId);
					}
					break;
				case 2:
					// The complaint screen receives a parcelable ComplainBean carrying this news
					// id and s_type "3".
					ComplainBean cBean = new ComplainBean();
					cBean.id = mPageNewsId;
					cBean.s_type = "3";
					Bundle mBundle = new Bundle();
					mBundle.putParcelable("extra:complain_data",cBean);
					startIntent(CityShopComplainActivity.class, mBundle);
					break;
			}
		}
	}

	@Override
	public void updateCollectState(NewsDeskDetailsBean bean) {
		if (bean != null) {
			isCollect = "1".equals(bean.collect);
			moreAdapter.setCollect(isCollect);
		}
	}

	//更新detail
	@Override
	public void updatedatastate(NewsDeskDetailsBean mDetail) {
		// A null detail is ignored, so an earlier non-null detail is kept.
		if (mDetail != null) {
			this.mDetail = mDetail;
		}
	}

	@Override
	public void actionFinish(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// A page opened from the concern list returns RESULT_OK only when the item is no longer
		// followed, e.g. after an unfollow; otherwise no result is set before finishing.
		if (mFromConcern && !isCollect) {
			setResult(RESULT_OK);
		}
		finish();
	}

	/**
	 * Page changes need no handling here; the listener is registered only to satisfy
	 * SlidePagerCommon.
	 */
	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

}
