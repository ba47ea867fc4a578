/*
 * Loads a paged list of news articles into a pull-to-refresh list and opens an article's detail or
 * comments screen from it. Each page is requested through one GetNewsListBiz, whose listener
 * appends results, advances the page counter and clears the in-flight flag. A pull-down refresh or
 * a HAVE_READ broadcast restarts from page zero, and scrolling to the end fetches the next page.
 * The three sort setters reset all state and rebuild the biz, and a generation counter makes the
 * replaced biz's listener drop its late responses.
 */
package com.app.xmmj.city.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.activity.CityNewsAllCommtsActivity;
import com.app.xmmj.city.activity.CityNewsArticleDetailActivity;
import com.app.xmmj.city.adapter.CityNewsAdapter;
import com.app.xmmj.city.biz.GetNewsListBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.bean.Article;

import java.util.ArrayList;
import java.util.List;

public class CityNewsFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener ,CityNewsAdapter.Listener,
		PullToRefreshBase.OnLastItemVisibleListener,PullToRefreshBase.OnRefreshListener<ListView>  {

	private PullToRefreshListView mPullToRefreshListView;

	/**
	 * Index of the next page to request. It only advances when a page comes back non-empty, so a
	 * failed or empty page is asked for again on the next pull.
	 */
	private int mPageNum = 0;
	private ArrayList<Article> mNewsList = new ArrayList<Article>();

	/**
	 * Starts true because initialize sends the first request at once. While it is true, pull-down
	 * and end-of-list pulls show a toast instead of sending a second request.
	 */
	private boolean mIsPullingData = true;

	/**
	 * Bumped on every sort change; a listener only handles responses while its value matches.
	 */
	private int mRequestGeneration = 0;

	private CityNewsAdapter mAdapter;

	private GetNewsListBiz mNewsListBiz;
	
	/**
	 * Sort filters sent with every request; each sort setter puts "1" in exactly one of them and
	 * empties the other two.
	 */
	private String timeStatus = "";
	private String appriseStatus = "";
	private String goodsStatus = "";
	
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String classTag) {
		return inflater.inflate(R.layout.city_news_fragment, container, false);
	}

	@Override
	protected void findView() {
		// The end-of-list listener is not set here; the success callback registers it only once a
		// non-empty page has arrived.
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
		mAdapter = new CityNewsAdapter(getActivity(), this);
		mPullToRefreshListView.setAdapter(mAdapter);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);
	}

	@Override
	protected void initialize() {
		mNewsListBiz = new GetNewsListBiz(new GetNewsListBiz.OnNewsListListener() {

			// Captures the generation current when this listener is built. A later sort change
			// bumps the field, so from then on this instance ignores both callbacks.
			private final int mGeneration = mRequestGeneration;

			@Override
			public void onSuccess(List<Article> result) {
				if (mGeneration != mRequestGeneration) {
					return;
				}
				mIsPullingData = false;
				mPullToRefreshListView.onRefreshComplete();
				if (!CollectionUtil.isEmpty(result)) {
					mNewsList.addAll(result);
					mPageNum++;
					// Load-more is enabled once at least one page exists. It is removed again when
					// a later page comes back empty, which stops further end-of-list requests.
					mPullToRefreshListView.setOnLastItemVisibleListener(CityNewsFragment.this);
					mPullToRefreshListView.setVisibility(View.VISIBLE);
					findViewById(R.id.blank_tv).setVisibility(View.GONE);
				} else {
					// An empty first page shows the blank text. An empty later page means the end
					// was reached: after two pages of results, an empty third response shows "no
					// more" instead.
					if (CollectionUtil.isEmpty(mNewsList)) {
						findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
					} else {
						ToastUtil.show(getActivity(), R.string.no_more);
						mPullToRefreshListView.setOnLastItemVisibleListener(null);
					}
				}
				mAdapter.setDataSource(mNewsList);
			}

			@Override
			public void onFail(String error, int errorCode) {
				if (mGeneration != mRequestGeneration) {
					return;
				}
				// The page number and the list stay as they were, so the next pull retries the
				// same page.
				mIsPullingData = false;
				mPullToRefreshListView.onRefreshComplete();
				ToastUtil.show(getActivity(), error);
			}
		});
		request();
	}

	private void request() {
		mNewsListBiz.request(mPageNum, timeStatus, appriseStatus, goodsStatus);
	}

	@Override
	public void onClick(View v){

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	 long id) {
		Article item = (Article) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.putExtra("extra:article_id", item.article_id);
		intent.setClass(getActivity(), CityNewsArticleDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public void onLastItemVisible(){
		if (mIsPullingData) {
			ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
			return;
		}
		mIsPullingData = true;
		request();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView){
		if (mIsPullingData) {
			ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
			return;
		}
		mIsPullingData = true;
		// Resets to page zero and empties the list before sending, so the response rebuilds the
		// list from scratch.
		mPageNum = 0;
		mNewsList.clear();
		request();
	}

	@Override
	protected void onReceiveBroadcast(int type) {
		super.onReceiveBroadcast(type);
		if (type == BroadCastCode.HAVE_READ) {
			// This goes through the same in-flight guard, so a broadcast that arrives during a
			// request only produces a toast.
			onRefresh(mPullToRefreshListView);
		}
	}

	/**
	 * Unlike onRefresh, this ignores mIsPullingData; responses from earlier requests are dropped
	 * because a new listener generation is started.
	 */
	public void setSortByTime() {
		mIsPullingData = true;
		mPageNum = 0;
		mNewsList.clear();
		timeStatus = "1";
		appriseStatus = "";
		goodsStatus = "";
		mRequestGeneration++;
		// Calling initialize again replaces mNewsListBiz with one whose listener holds the new
		// generation, and sends page zero with the new filters.
		initialize();
	}
	
	public void setSortByApprise() {
		mIsPullingData = true;
		mPageNum = 0;
		mNewsList.clear();
		appriseStatus = "1";
		timeStatus = "";
		goodsStatus = "";
		mRequestGeneration++;
		initialize();
	}

	public void setSortByGoods() {
		mIsPullingData = true;
		mPageNum = 0;
		mNewsList.clear();
		goodsStatus = "1";
		timeStatus = "";
		appriseStatus = "";
		mRequestGeneration++;
		initialize();
	}
	@Override
	public void jumpToComment(String id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), CityNewsAllCommtsActivity.class);
		intent.putExtra("extra:article_id", id);
		startActivity(intent);
	}
	
}
