/*
 * Lists the user's collection entries for type "3" as a paged pull-to-refresh list and opens a
 * detail screen for a tapped entry. Page 0 is requested on the first load and on pull. The next
 * page is requested when the last row shows. One success handler either replaces or extends
 * mCollectList, depending on mRefreshStatus. If a screen opened from a tap returns RESULT_OK, the
 * request object is rebuilt, page 0 reloads, and the host activity gets the tapped entry's type.
 */
package com.app.xmmj.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.shop.activity.GoodsDetailActivity;
import com.app.xmmj.shop.adapter.MyCollectionAdapter;
import com.app.xmmj.shop.bean.CollectionItem;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.GetMycollectionListBiz;

import java.util.ArrayList;
import java.util.List;

public class MyConcemCityFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Type filter sent with each page request here.
	 */
	private static final String COLLECTION_TYPE_CITY = "3";

	private PullToRefreshListView mPullToRefreshListView;
	private MyCollectionAdapter mAdapter;
	private GetMycollectionListBiz mGetMycollectionList;
	/**
	 * Next page to ask for; a non-empty page raises it by one, e.g. from 0 to 1 after the first
	 * load.
	 */
	private int mPageNum = 0;
	/**
	 * Reload (true) or load-more (false); the success handler clears old rows only in the first
	 * case.
	 */
	private boolean mRefreshStatus;
	/**
	 * Becomes true after an empty page and blocks load-more until a non-empty page resets it.
	 */
	private boolean mNoMoreData;
	private ArrayList<CollectionItem> mCollectList = new ArrayList<>();
	/**
	 * Entry type from the last tap, reported to the host after the opened screen returns.
	 */
	private String mTag;
	private Callback mCallback;
	private LinearLayout mEmptyLl;



	@Override
	protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, String tag) {
		return layoutInflater.inflate(R.layout.my_concem_fragment, viewGroup, false);
	}

	/**
	 * Sets the list and empty view that the success handler later updates, so this must run before
	 * any response.
	 */
	@Override
	protected void findView() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
		mAdapter = new MyCollectionAdapter(getActivity());
		mPullToRefreshListView.setAdapter(mAdapter);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);
		mPullToRefreshListView.setOnLastItemVisibleListener(this);
		mEmptyLl = (LinearLayout) findViewById(R.id.empty_ll);
	}

	@Override
	protected void initialize() {
		initBiz();
	}

	/**
	 * Each call makes a new request object and handler, then starts a page-0 load; onRefresh()
	 * calls this again as well.
	 */
	private void initBiz() {
		mGetMycollectionList = new GetMycollectionListBiz(new GetMycollectionListBiz.OnGetCartListener()
		{

			@Override
			public void onSuccess(List<CollectionItem> collectionItem) {
				mPullToRefreshListView.onRefreshComplete();
				// Rows are dropped only once the reload answers; an empty reload result leaves no
				// rows and shows the empty view.
				if( mRefreshStatus && !CollectionUtil.isEmpty(mCollectList)){
					mCollectList.clear();
				}
				if( ! CollectionUtil.isEmpty(collectionItem)){
					mCollectList.addAll(collectionItem);
					mPageNum ++;
					mNoMoreData = false;
				} else {
					// Stays set until a non-empty page arrives; pull-to-refresh does not check it.
					mNoMoreData = true;
				}
				if(CollectionUtil.isEmpty(mCollectList)){
					mEmptyLl.setVisibility(View.VISIBLE);
				} else {
					mEmptyLl.setVisibility(View.GONE);
				}
				mAdapter.setDataSource(mCollectList);
			}

			@Override
			public void onFail(String info, int code) {
				// Nothing but the indicator and a toast changes, so a retry asks for the same
				// page.
				mPullToRefreshListView.onRefreshComplete();
				ToastUtil.show(getActivity(),info);
			}
		});

		onRefresh(mPullToRefreshListView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CollectionItem item = (CollectionItem) parent.getItemAtPosition(position);

		// Kept for the host callback; "4" and unknown types set it without opening a screen.
		mTag = item.type;

		if("1".equals(mTag)){
			//商品
			Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
			intent.putExtra("extra:goods_id",item.collect_id);
			intent.putExtra("extra:from_concern",true);
			startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_REFRESH);
		}else if("2".equals(mTag)){
			//商家
			MyShopsBean bean = new MyShopsBean();
			bean.name = item.name;
			bean.store_id = item.collect_id;
			Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
			intent.putExtra("extra:shop_item",bean);
			intent.putExtra("extra:from_concern",true);
			startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_REFRESH);
		}else if("6".equals(mTag)){
			//跳转企业馆商家详情
			MyShopsBean bean = new MyShopsBean();
			bean.name = item.name;
			bean.store_id = item.collect_id;
			Intent intent = new Intent(getActivity(),CityCompanyDetailActivity.class);
			intent.putExtra("extra:shop_item", bean);
			intent.putExtra("extra:jump_to_home_shop_type", 3);
			// The value 3 here is the only difference from the type "2" branch.
			intent.putExtra("extra:from_concern", true);
			startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_REFRESH);
		}else if("3".equals(mTag)){
			//商铺
			StoreInfo store = new StoreInfo();
			store.store_id = item.collect_id;
			store.store_name = item.name;
			Intent intent = new Intent(getActivity(),CityShopDetailActivity.class);
			intent.putExtra("extra:shop_item",store);
			intent.putExtra("extra:from_concern",true);
			startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_REFRESH);
		}else if("4".equals(mTag)){
			//招聘
		}else if("5".equals(mTag)){
			//C端新闻
			Bundle bundle = new Bundle();
			bundle.putString("extra:news_id",item.collect_id);
			bundle.putBoolean("extra:from_concern",true);
			// Base-class helper taking the target class and a bundle, under the refresh request
			// code.
			startActivityForResult(CityNewsDeskDetailActivity.class,bundle,ActivityRequestCode.REQUEST_CODE_REFRESH);
		}
	}

	@Override
	public void onLastItemVisible() {
		// Asks for mPageNum, the page after the last non-empty one received.
		if(!mNoMoreData){
			mRefreshStatus = false;
			mGetMycollectionList.request(mPageNum,COLLECTION_TYPE_CITY);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mRefreshStatus = true;
		mPageNum = 0;
		mGetMycollectionList.request(mPageNum,COLLECTION_TYPE_CITY);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails with ClassCastException unless the host activity implements Callback.
		mCallback = (Callback) activity;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads and notifies the host only for the refresh request code with RESULT_OK.
		if(requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK){
			onRefresh();
			if(mCallback != null){
				mCallback.onRefresh(mTag);
			}
		}
	}

	/**
	 * Rebuilds the request object through initBiz, whose onRefresh(view) call then sets these same
	 * two fields and sends the page-0 request.
	 */
	public void onRefresh() {
		mRefreshStatus = true;
		mPageNum = 0;
		initBiz();
	}

	public interface Callback {
		public void onRefresh(String tag);
	}

}
