/*
 * Lists the user's collected items in a paged pull-to-refresh list and opens a detail screen
 * chosen by each item's type. initialize builds GetMycollectionListBiz and loads page 0 through
 * onRefresh. mRefreshStatus tells the success handler whether to replace or append, and
 * mNoMoreData stops load-more once an empty page arrives. Detail screens are started with
 * REQUEST_CODE_REFRESH; an OK result reloads from page 0 and reports the clicked item's type to
 * the host activity through Callback.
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

public class MyConcemAllFragment extends BaseFragment implements
		 AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener ,PullToRefreshBase.OnRefreshListener<ListView>{
	
	private int mPageNum = 0;
	private PullToRefreshListView mPullToRefreshListView;
	private MyCollectionAdapter mAdapter;
	private GetMycollectionListBiz mGetMycollectionList;
	private ArrayList<CollectionItem> mCollectList = new ArrayList<CollectionItem>();
	/**
	 * True when the pending request started from page 0, so the reply replaces the list; false
	 * when it is a load-more page to append.
	 */
	private boolean mRefreshStatus;
	/**
	 * Set by an empty page and cleared only when a later page returns items, including a refresh.
	 */
	private boolean mNoMoreData;
	/**
	 * Type of the last clicked item, kept until onActivityResult passes it to mCallback.
	 */
	private String mTag;
	private LinearLayout mEmptyLl;
	private Callback mCallback;
	private static final String COLLECTION_TYPE_ALL = "";

	/**
	 * The host activity must implement this; onRefresh(tag) receives the type of the item whose
	 * detail screen returned RESULT_OK.
	 */
	public interface Callback{
		public void onRefresh(String tag);
	}
	
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String tag) {
		return inflater.inflate(
				R.layout.my_concem_fragment,
				container, false);
	}
	@Override
	protected void findView() {
		
		mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.pull_lv);
		mAdapter = new MyCollectionAdapter(getActivity());
		mPullToRefreshListView.setAdapter(mAdapter);
		mPullToRefreshListView.setOnRefreshListener(this);
		// Load-more is attached from the start; onLastItemVisible gates it with mNoMoreData
		// instead of detaching it.
		mPullToRefreshListView.setOnLastItemVisibleListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);
		mEmptyLl = (LinearLayout)findViewById(R.id.empty_ll);
	}
	@Override
	protected void initialize() {
		initBiz();
	}
	
	private void initBiz(){
		mGetMycollectionList = new GetMycollectionListBiz(new GetMycollectionListBiz.OnGetCartListener() {
		
			@Override
			public void onSuccess(List<CollectionItem> list) {
				mPullToRefreshListView.onRefreshComplete();
				// Old items are cleared when the reply arrives, not when the refresh is sent, so
				// they stay visible until then and survive a failed refresh; e.g. 25 loaded items
				// and a refreshed page of 10 leave 10.
				if(mRefreshStatus &&!CollectionUtil.isEmpty(mCollectList)){
					mCollectList.clear();
				}
				if(!CollectionUtil.isEmpty(list)){
					mCollectList.addAll(list);
					// mPageNum advances only for a non-empty page, so an empty reply leaves it
					// pointing at the same page.
					mPageNum++;
					mNoMoreData = false;
				}else{
					mNoMoreData =true;
				}
				// The empty view follows the accumulated list, so an empty load-more page after
				// earlier data keeps the list showing.
				if(CollectionUtil.isEmpty(mCollectList)){
					mEmptyLl.setVisibility(View.VISIBLE);
				}else{
					mEmptyLl.setVisibility(View.GONE);
				}
				mAdapter.setDataSource(mCollectList);
			}
			
			@Override
			public void onFail(String error, int errorCode) {
				// A failure leaves mRefreshStatus, mPageNum and the list as they were.
				mPullToRefreshListView.onRefreshComplete();
				ToastUtil.show(getActivity(), error);
			}
		});
		// The first load goes through the same path as a pull-down, setting mRefreshStatus and
		// page 0.
		onRefresh(mPullToRefreshListView);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CollectionItem collectionItem = (CollectionItem) parent.getItemAtPosition(position);
		// Recorded before the type branches, so even a type that opens nothing updates mTag.
		mTag =collectionItem.type;
		// Types "1", "2", "6", "3" and "5" each open a detail screen; "4" and any other type do
		// nothing.
		if ("1".equals(collectionItem.type)) {
			Intent intent = new Intent(getActivity(),
					GoodsDetailActivity.class);
			intent.putExtra("extra:goods_id",
					collectionItem.collect_id);
			intent.putExtra("extra:from_concern", true);
			startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_REFRESH);
			
		} else if ("2".equals(collectionItem.type)) {
			MyShopsBean shopItem = new MyShopsBean();
			shopItem.name = collectionItem.name;
			// For the company screen, collect_id is passed as the store id.
			shopItem.store_id = collectionItem.collect_id;
			Intent intent = new Intent(getActivity(),
					CityCompanyDetailActivity.class);
			intent.putExtra("extra:shop_item", shopItem);
			intent.putExtra("extra:from_concern", true);
			startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_REFRESH);
		}else if("6".equals(collectionItem.type)){
			MyShopsBean shopItem = new MyShopsBean();
			shopItem.name = collectionItem.name;
			shopItem.store_id = collectionItem.collect_id;
			Intent intent = new Intent(getActivity(),
					CityCompanyDetailActivity.class);
			intent.putExtra("extra:shop_item", shopItem);
			// Type "6" opens the same company screen as "2" but adds a jump type of 3.
			intent.putExtra("extra:jump_to_home_shop_type", 3);
			intent.putExtra("extra:from_concern", true);
			startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_REFRESH);
		}else if ("3".equals(collectionItem.type)) {
			StoreInfo shopItem = new StoreInfo();
			shopItem.store_id = collectionItem.collect_id;
			shopItem.store_company_id = collectionItem.store_company_id;
			shopItem.store_name = collectionItem.name;
			Intent intent = new Intent(getActivity(),
					CityShopDetailActivity.class);
			intent.putExtra("extra:shop_item", shopItem);
			intent.putExtra("extra:from_concern", true);
			startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_REFRESH);
		} else if ("4".equals(collectionItem.type)) {
		}  else if ("5".equals(collectionItem.type)) {
			Bundle bundle = new Bundle();
			bundle.putString("extra:news_id", collectionItem.collect_id);
			bundle.putBoolean("extra:from_concern", true);
			// The news screen uses the same request code, so its OK result also triggers the
			// reload in onActivityResult.
			startActivityForResult(CityNewsDeskDetailActivity.class, bundle,
					ActivityRequestCode.REQUEST_CODE_REFRESH);
		}
		
	}

	@Override
	public void onLastItemVisible() {
		if (!mNoMoreData) {
			// A load-more reply must be appended, so the replace flag is cleared before requesting
			// mPageNum.
			mRefreshStatus = false;
			mGetMycollectionList.request(mPageNum, COLLECTION_TYPE_ALL);
		} 
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mRefreshStatus = true;
		mPageNum = 0;
		mGetMycollectionList.request(mPageNum, COLLECTION_TYPE_ALL);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement Callback; otherwise this cast throws ClassCastException
		// when the fragment is attached.
		mCallback = (Callback)activity;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for REQUEST_CODE_REFRESH reloads; a cancelled return leaves the list
		// as it was.
		if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK) {
				onRefresh();
				if(mCallback!=null){
					mCallback.onRefresh(mTag);
				}
		}
	}
	/**
	 * Same reset as the pull-down listener (replace mode, page 0) but needs no refresh view, so
	 * onActivityResult can call it.
	 */
	public void onRefresh() {
		mRefreshStatus = true;
		mPageNum = 0;
		mGetMycollectionList.request(mPageNum, COLLECTION_TYPE_ALL);
	}
}
