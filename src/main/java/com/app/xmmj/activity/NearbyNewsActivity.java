/*
 * Shows a pull-to-refresh list of news near the device, loaded page by page from a server. Startup
 * and each pull-down run a one-shot high-accuracy location fix. A successful fix clears the list,
 * resets the page counter and asks GetNearbyNewsListBiz for page 0, and scrolling to the last row
 * asks for the next page. The Biz callbacks append rows, advance the page and toggle the empty
 * view, while mLoading keeps a scroll-triggered request from overlapping one already in flight.
 * Tapping a row opens the news desk detail screen.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.CommunicationNearbyNewsAdapter;
import com.app.xmmj.bean.NearbyNewsBean;
import com.app.xmmj.biz.GetNearbyNewsListBiz;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.bean.NewsDeskBean;
import com.app.xmmj.utils.LocationUtils;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class NearbyNewsActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener,
		AMapLocationListener, PullToRefreshBase.OnLastItemVisibleListener {

	private TextView mEmptyView;// 空界面

	/**
	 * Every page received since the last successful fix, in arrival order; the adapter is handed
	 * this list after each non-empty page.
	 */
	private List<NearbyNewsBean> mNearbyNews;

	private Dialog mProgressDialog = null;

	private AMapLocationClient mLocationClient;

	private AMapLocationClientOption mLocationOption;

	private GetNearbyNewsListBiz mBiz;

	private PullToRefreshListView mListView;

	private CommunicationNearbyNewsAdapter mAdapter;

	/**
	 * Coordinates kept as strings, set on each successful fix and reused for every later page
	 * request.
	 */
	private String mLat, mLon;

	/**
	 * Index of the next page to request: reset to 0 on a fix and incremented only when a page
	 * comes back non-empty, so an empty or failed page is asked for again on the next scroll.
	 */
	private int mPageNum = 0;

	/**
	 * True while a page request is outstanding; it is set before each request and cleared in both
	 * Biz callbacks.
	 */
	private boolean mLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		this.setContentView(R.layout.nearby_people_fragment);
		new TitleBuilder(this).setTitleText("新闻台").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}).build();
	}

	@Override
	protected void findView() {
		mEmptyView = (TextView) findViewById(R.id.no_data_tv);
		mEmptyView.setText("no,附近居然没有新闻~");
		Drawable drawable = getResources().getDrawable(
				R.drawable.nearby_xinwentai_new_img01);
		// setCompoundDrawables draws nothing unless bounds are set, so the image is sized to its
		// own minimum dimensions before being placed above the text.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		mEmptyView.setCompoundDrawables(null, drawable, null, null);
		mListView = (PullToRefreshListView) this.findViewById(R.id.refresh_list_view);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnLastItemVisibleListener(this);
	}

	@Override
	protected void initialize() {
		mNearbyNews = new ArrayList<NearbyNewsBean>();
		mAdapter = new CommunicationNearbyNewsAdapter(this);
		mListView.setAdapter(mAdapter);
		// Both callbacks must stop the pull-to-refresh spinner and clear mLoading; otherwise the
		// header stays stuck and onLastItemVisible ignores all later scrolls.
		mBiz = new GetNearbyNewsListBiz(
				new GetNearbyNewsListBiz.OnGetNearbyPersonListListener() {

					@Override
					public void onNearbyListSuccess(List<NearbyNewsBean> t) {
						mListView.onRefreshComplete();
						mLoading = false;
						// An empty page means no more results. The empty view appears only if
						// nothing has loaded at all, e.g. when page 0 returns empty; on a later
						// page the loaded rows stay and only the toast shows.
						if (CollectionUtil.isEmpty(t)) {
							if (CollectionUtil.isEmpty(mNearbyNews)) {
								mEmptyView.setVisibility(View.VISIBLE);
							}
							ToastUtil.show(NearbyNewsActivity.this, "暂无更多");
						} else {
							mNearbyNews.addAll(t);
							mPageNum++;
							mEmptyView.setVisibility(View.GONE);
							mAdapter.setDataSource(mNearbyNews);
						}
					}

					@Override
					public void onNearbyListFail(String msg, int errorCode) {
						mListView.onRefreshComplete();
						mLoading = false;
						ToastUtil.show(NearbyNewsActivity.this, msg);
					}
				});

		// Location is requested only after mBiz exists, because onLocationChanged calls it.
		findLocation();
	}

	private void findLocation() {
		showProgressDialog("定位中...");
		// A client exists only between start and the first fix, since stopLocation nulls it; while
		// one is pending, a refresh reuses that request rather than starting a second one.
		if (mLocationClient == null) {
			// 初始化定位
			mLocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mLocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mLocationClient.setLocationOption(mLocationOption);
			// 启动定位
			mLocationClient.startLocation();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		findLocation();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NearbyNewsBean item = (NearbyNewsBean) parent
				.getItemAtPosition(position);
		// Rows without a news_id cannot be opened, so the tap is ignored.
		if (item == null || item.news_id == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("extra:news_id",
				item.news_id);
		// The detail screen receives both the id string and a NewsDeskBean carrying the row's logo
		// and id.
		NewsDeskBean deskBean = new NewsDeskBean();
		deskBean.logo = item.logo;
		deskBean.news_id = item.news_id;
		bundle.putParcelable("extra:bean", deskBean);
		startIntent(CityNewsDeskDetailActivity.class, bundle);
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Each fix is one-shot: the dialog closes and the client is destroyed before the result is
		// examined, so the next refresh builds a new client.
		dissmissProgressDialog();
		stopLocation();
		if (location == null) {
			mListView.onRefreshComplete();
			ToastUtil.show(this, getResources().getString(R.string.locate_fail));
			return;
		}
		// Error code 0 marks a usable fix; any other code, like a null location, ends the refresh
		// with a failure toast and leaves the current list untouched.
		if (location.getErrorCode() == 0) {// 定位成功
			mNearbyNews.clear();
			mPageNum = 0;
			// If LocationUtils holds a non-empty city that differs from the fix's city, its stored
			// coordinates are used instead of the fix. For example, a stored city A with a fix in
			// city B queries around A's coordinates, while an empty stored city or a matching one
			// uses the fix.
			if ((!TextUtils.isEmpty(LocationUtils.getInstance(this).getCity()))
					&& (!LocationUtils.getInstance(this).getCity()
							.equals(location.getCity()))) {
				mLat = String.valueOf(LocationUtils.getInstance(this)
						.getLatitude());
				mLon = String.valueOf(LocationUtils.getInstance(this)
						.getLongitude());
				String city = LocationUtils.getInstance(this).getCity();
				LogUtil.error(CommentActivity.class, "---当前定位城市：" + city);
			} else {
				mLat = String.valueOf(location.getLatitude());
				mLon = String.valueOf(location.getLongitude());
				String city = location.getCity();
				LogUtil.error(CommentActivity.class, "---当前定位城市：" + city);
			}
			// Page 0 is requested after the list was cleared, so results from the new position
			// replace the old ones.
			mLoading = true;
			mBiz.nearbyNews(mPageNum, mLat, mLon,0);
			String city = location.getCity();
			LogUtil.info(CommentActivity.class, "当前定位城市：" + city);
		} else {
			mListView.onRefreshComplete();
			ToastUtil.show(this, getResources().getString(R.string.locate_fail));
		}
	}

	private void stopLocation() {
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		mLocationClient = null;
	}

	@Override
	protected void onDestroy() {
		// Releases any pending location client so no fix is delivered after the screen is gone.
		stopLocation();
		super.onDestroy();
	}

	private void showProgressDialog(String msg) {
		// A new dialog is built on every call and replaces this reference, so
		// dissmissProgressDialog acts on the latest one.
		mProgressDialog = NearbyNewsActivity.createLoadingDialog(this, msg);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	private void dissmissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Builds a themed dialog whose image runs the loading animation and whose text shows msg. It
	 * is created non-cancelable, though showProgressDialog then makes it cancelable.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_animation);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		tipTextView.setText(msg);// 设置加载信息
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		loadingDialog.setCancelable(false);// 是否可以按”返回键”消失
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局

		return loadingDialog;
	}

	@Override
	public void onLastItemVisible() {
		// Ignores the scroll while a request is in flight, so reaching the bottom repeatedly sends
		// just one request for page mPageNum.
		if (mLoading) {
			return;
		}
		mLoading = true;
		mBiz.nearbyNews(mPageNum, mLat, mLon,0);
	}
}
