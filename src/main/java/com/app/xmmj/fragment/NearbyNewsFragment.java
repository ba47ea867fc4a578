/*
 * Shows a paged list of nearby news around the device's current position. initialize sets up the
 * list, adapter and request object, then starts an AMap location lookup; a successful fix clears
 * the list, resets paging to page 0 and requests that page with the new coordinates. Each
 * non-empty reply is appended and advances mPageNum, and reaching the last row asks for the next
 * page with the stored coordinates. Pull-to-refresh runs the location step again, and tapping a
 * row opens the news detail screen by its id.
 */
package com.app.xmmj.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.activity.CommentActivity;
import com.app.xmmj.adapter.CommunicationNearbyNewsAdapter;
import com.app.xmmj.bean.NearbyNewsBean;
import com.app.xmmj.biz.GetNearbyNewsListBiz;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class NearbyNewsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
		AdapterView.OnItemClickListener, AMapLocationListener,PullToRefreshBase.OnLastItemVisibleListener{

	private TextView mEmptyView;
	private PullToRefreshListView mListView;
	private CommunicationNearbyNewsAdapter mAdapter;
	/**
	 * Collects every news item loaded since the last successful fix; the whole list is passed to
	 * the adapter after each new page.
	 */
	private List<NearbyNewsBean>mNearbyNews;
	private GetNearbyNewsListBiz mBiz;
	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;
	private Dialog mProgressDialog = null;
	/**
	 * Coordinates of the last successful fix as decimal strings, reused by every later page
	 * request.
	 */
	private String mLat;
	private String mLon;

	/**
	 * Next page index; set to 0 on each fix and raised by one only when a reply brings rows.
	 */
	private int mPageNum =0;
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
		return inflater.inflate(R.layout.nearby_people_fragment,container,false);
	}

	@Override
	protected void findView() {
		mEmptyView = (TextView)findViewById(R.id.no_data_tv);
		mListView = (PullToRefreshListView)findViewById(R.id.refresh_list_view);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnLastItemVisibleListener(this);
	}

	@Override
	protected void initialize() {
		mNearbyNews = new ArrayList<>();

		mAdapter = new CommunicationNearbyNewsAdapter(getActivity());
		mListView.setAdapter(mAdapter);

		mBiz = new GetNearbyNewsListBiz(new GetNearbyNewsListBiz.OnGetNearbyPersonListListener() {

			@Override
			public void onNearbyListSuccess(List<NearbyNewsBean> news) {
				// Every reply ends the refresh spinner, with or without rows.
				mListView.onRefreshComplete();
				// An empty page shows the empty view only if nothing has been loaded yet; existing
				// rows stay and a "no more" toast is shown.
				if (CollectionUtil.isEmpty(news)) {
					if (CollectionUtil.isEmpty(mNearbyNews)) {
						mEmptyView.setVisibility(View.VISIBLE);
					}
					ToastUtil.show(getActivity(), "暂无更多");
				} else {
					mNearbyNews.addAll(news);
					// With page 0 loaded, mPageNum becomes 1 and the next scroll to the bottom
					// asks for page 1.
					mPageNum++;
					mEmptyView.setVisibility(View.GONE);
					mAdapter.setDataSource(mNearbyNews);
				}
			}

			@Override
			public void onNearbyListFail(String errorMsg, int type) {
				// A failure does not advance mPageNum, so the same page is asked for again on the
				// next scroll.
				mListView.onRefreshComplete();
				ToastUtil.show(getActivity(), errorMsg);
			}
		});
        // The first page waits for a location fix; nothing is requested here.
        findLocation();
	}

	private void findLocation() {
        showProgressDialog("定位中...");
        // A new client is created only when the previous one was released by stopLocation, which
        // happens after every fix.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        findLocation();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NearbyNewsBean NearbyNewsBean = (NearbyNewsBean) parent.getItemAtPosition(position);
		// Rows with no item or no news id are skipped.
		if (NearbyNewsBean == null || null == NearbyNewsBean.news_id) {
			return;
		}
		Bundle bundle = new Bundle();
		// Only the news id is passed to the detail screen.
		bundle.putString("extra:news_id", NearbyNewsBean.news_id);
		startIntent(CityNewsDeskDetailActivity.class,bundle);
	}
	@Override
	public void onLastItemVisible() {
		// Requests the next page with the coordinates from the last successful fix.
		mBiz.nearbyNews(mPageNum, mLat, mLon, 0);
	}
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
        // Dialog and client are released before checking the result, so they are released on
        // failure too.
        dissmissProgressDialog();
        stopLocation();
        if (aMapLocation == null) {
            mListView.onRefreshComplete();
            ToastUtil.show(getActivity(), getResources().getString(R.string.locate_fail));
            return;
        }

        // Error code 0 means the fix succeeded; the list is emptied and paging restarted at page
        // 0.
        if (aMapLocation.getErrorCode() == 0) {
            mNearbyNews.clear();
            mPageNum = 0;
            mLat = String.valueOf(aMapLocation.getLatitude());
            mLon = String.valueOf(aMapLocation.getLongitude());
            mBiz.nearbyNews(mPageNum, mLat, mLon, 0);
            String city = aMapLocation.getCity();
            LogUtil.info(CommentActivity.class,"当前定位城市：" + city);
        } else {
            // A failed fix leaves the rows already shown in place.
            mListView.onRefreshComplete();
            ToastUtil.show(getActivity(), getResources().getString(R.string.locate_fail));
        }
    }

    private void stopLocation(){
        if (null != mLocationClient){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Nulling the client lets the next findLocation build a new one.
        mLocationClient = null;
    }

    @Override
    public void onDestroy() {
        // Stops any pending lookup before the fragment is destroyed.
        stopLocation();
        super.onDestroy();
    }

    private void showProgressDialog(String loading){
        mProgressDialog = createLoadingDialog(getActivity(), loading);
        // Makes the location dialog cancelable with the back key, overriding createLoadingDialog's
        // setting.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    private void dissmissProgressDialog(){
        if (null != mProgressDialog && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }


    /**
     * Creates a styled dialog from the inner layout of loading_dialog, starts the image animation
     * and sets msg as the tip text; the dialog is returned unshown and not cancelable.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        // This inner layout, not the inflated root, becomes the dialog content.
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        // The content is laid out to fill the dialog window.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;

    }
}
