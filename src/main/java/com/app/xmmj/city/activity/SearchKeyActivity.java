/*
 * Runs a keyword search over stores, companies, organisations and news, with a grid of hot
 * keywords as the starting point. Hot keywords are requested once when the screen initialises.
 * Tapping one, or typing and pressing search, sends a SearchKeywordBiz request. Results build up
 * in mSearchKeyResultList across pages: pull-down restarts at page 0 and reaching the last row
 * asks for the next page. Tapping a result opens a detail screen chosen by its store_type. As in
 * the goods search, the refresh flags are set before a request so that the shared callbacks can
 * treat empty and failed responses by origin.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.HotSearchAdapter;
import com.app.xmmj.city.adapter.SearchKeywordsAdapter;
import com.app.xmmj.city.bean.Keyword;
import com.app.xmmj.city.bean.SearchKeyResultItem;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.city.biz.GetKeywordListBiz;
import com.app.xmmj.city.biz.SearchKeywordBiz;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private ClearEditText mSearchbarEt;
	private TextView mSearchTv;
	private LinearLayout mNoContentLl, mHotKeywordLl;
	private GridView mGridView;
	private PullToRefreshListView mListView;
	private HotSearchAdapter mAdapter;
	private SearchKeywordsAdapter mSearchKeywordsAdapter;
	private GetKeywordListBiz mGetKeywordListBiz;
	private SearchKeywordBiz mSearchKeywordBiz;
	private int mPagenum;
	/**
	 * These flags record whether the current response came from a pull-down or a load-more. They
	 * are cleared by both callbacks.
	 */
	private boolean mIsPullDownRefresh, mIsPullUpRefresh;
	private String mKeyword;
	/**
	 * Filled only by a successful hot-keyword load, and stays null until then.
	 */
	private List<Keyword> mHotKeywordList;

	/**
	 * Accumulates result pages and is the list the results adapter is given.
	 */
	protected List<SearchKeyResultItem> mSearchKeyResultList = new ArrayList<SearchKeyResultItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {

		setContentView(R.layout.search_key_activity);
	}

	@Override
	protected void findView() {

		mNoContentLl = (LinearLayout) findViewById(R.id.no_search_content_ll);
		mNoContentLl.setVisibility(View.GONE);
		mHotKeywordLl = (LinearLayout) findViewById(R.id.hot_keyword_ll);

		findViewById(R.id.include_searchbar_back_ib).setOnClickListener(this);
		mSearchTv = (TextView) findViewById(R.id.include_searchbar_search_tv);
		mSearchTv.setOnClickListener(this);
		mSearchbarEt = (ClearEditText) findViewById(R.id.include_searchbar_search_et);
		mSearchbarEt.setOnEditorActionListener(mEditorActionListener);
		mGridView = (GridView) findViewById(R.id.keyword_gv);

		mListView = (PullToRefreshListView) findViewById(R.id.search_key_listview);
		// The results list starts hidden, so only the hot-keyword grid shows until a search
		// succeeds.
		mListView.setVisibility(View.GONE);
	}

	@Override
	protected void initialize() {
		mAdapter = new HotSearchAdapter(this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);

		mSearchKeywordsAdapter = new SearchKeywordsAdapter(this);

		mListView.setAdapter(mSearchKeywordsAdapter);
		mListView.setOnRefreshListener(this);
		mListView.setOnLastItemVisibleListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Only clicks from the inner ListView are handled. getItemAtPosition resolves the
				// row through that view's own adapter.
				if (parent == mListView.getRefreshableView()) {
					SearchKeyResultItem searchKeyResultItem = (SearchKeyResultItem) parent.getItemAtPosition(position);
					// The row's store_type picks the target. "1" and "2" open shop detail, "3" and
					// "4" open company detail, "0" opens news detail, and any other value does
					// nothing.
					if ("1".equals(searchKeyResultItem.store_type) || "2".equals(searchKeyResultItem.store_type)) {

						StoreInfo item = new StoreInfo();
						item.store_id = searchKeyResultItem.store_id;
						item.store_name = searchKeyResultItem.store_name;
						Intent intent = new Intent(SearchKeyActivity.this, CityShopDetailActivity.class);
						intent.putExtra("extra:shop_item", item);
						startActivity(intent);
					} else if ("3".equals(searchKeyResultItem.store_type)) {
						// A company row needs both id and name, or a toast is shown instead of
						// opening the detail screen.
						if (!TextUtils.isEmpty(searchKeyResultItem.store_id) && !TextUtils.isEmpty(searchKeyResultItem.store_name)) {
							MyShopsBean companyInfo = new MyShopsBean();
							companyInfo.store_id = searchKeyResultItem.store_id;
							companyInfo.name = searchKeyResultItem.store_name;
							Intent intent = new Intent(SearchKeyActivity.this,
									CityCompanyDetailActivity.class);
							intent.putExtra("extra:shop_item", companyInfo);
							startActivity(intent);
						} else {
							ToastUtil.show(SearchKeyActivity.this, "无法获取该公司信息");
						}
					} else if ("0".equals(searchKeyResultItem.store_type)) {
						Bundle extra = new Bundle();
						// For news rows, store_id is passed on as the news id.
						extra.putString("extra:news_id", searchKeyResultItem.store_id);
						startIntent(CityNewsDeskDetailActivity.class, extra);
					} else if ("4".equals(searchKeyResultItem.store_type)) {
						if (!TextUtils.isEmpty(searchKeyResultItem.store_id) && !TextUtils.isEmpty(searchKeyResultItem.store_name)) {
							MyShopsBean companyInfo = new MyShopsBean();
							companyInfo.store_id = searchKeyResultItem.store_id;
							companyInfo.name = searchKeyResultItem.store_name;
							Intent intent = new Intent(SearchKeyActivity.this,
									CityCompanyDetailActivity.class);
							intent.putExtra("extra:shop_item", companyInfo);
							// Type "4" reuses the company detail screen and adds this extra with
							// the value 3, which the type "3" path does not send.
							intent.putExtra("extra:jump_to_home_shop_type", 3);
							startActivity(intent);
						} else {
							ToastUtil.show(SearchKeyActivity.this, "无法获取该社会组织信息");
						}
					}
				}
			}
		});

		initBiz();

	}

	private void initBiz() {

		mGetKeywordListBiz = new GetKeywordListBiz(new GetKeywordListBiz.OnGetAddressListener() {
			@Override
			public void onSuccess(List<Keyword> keywordList) {

				mHotKeywordList = keywordList;
				mAdapter.setDataSource(keywordList);
			}

			@Override
			public void onFail(String message, int code) {
				ToastUtil.show(SearchKeyActivity.this, message);
			}
		});

		// Hot keywords are fetched once here, and a failure only toasts.
		mGetKeywordListBiz.request();

		mSearchKeywordBiz = new SearchKeywordBiz(new SearchKeywordBiz.OnCitySelectListener() {
			@Override
			public void onSuccess(List<SearchKeyResultItem> resultList) {
				mListView.onRefreshComplete();

				// A non-empty page hides both the hot keywords and the empty state and shows the
				// accumulated list.
				if (!CollectionUtil.isEmpty(resultList)) {
					mNoContentLl.setVisibility(View.GONE);
					mHotKeywordLl.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					mSearchKeyResultList.addAll(resultList);
					// mSearchKeyResultList accumulates every page and is what the adapter shows.
					mSearchKeywordsAdapter.setDataSource(mSearchKeyResultList);
				} else {
					// An empty pull-down or fresh search clears the results and shows the hot
					// keywords again together with the no-content message.
					if (mIsPullDownRefresh) {
						mSearchKeyResultList.clear();
						mSearchKeywordsAdapter.setDataSource(mSearchKeyResultList);
						mListView.setVisibility(View.GONE);
						mHotKeywordLl.setVisibility(View.VISIBLE);
						mNoContentLl.setVisibility(View.VISIBLE);
					} else if (mIsPullUpRefresh) {
						ToastUtil.show(SearchKeyActivity.this, R.string.no_more);
					} else {
						mSearchKeyResultList.clear();
						mSearchKeywordsAdapter.setDataSource(mSearchKeyResultList);
						mListView.setVisibility(View.GONE);
						mHotKeywordLl.setVisibility(View.VISIBLE);
						mNoContentLl.setVisibility(View.VISIBLE);
					}
				}
				mIsPullDownRefresh = false;
				mIsPullUpRefresh = false;
			}

			@Override
			public void onFail(String message, int code) {
				mListView.onRefreshComplete();
				if (mIsPullUpRefresh) {
					// Undoes the increment from onLastItemVisible, so the same page is requested
					// next time.
					mPagenum--;
				}
				mIsPullDownRefresh = false;
				mIsPullUpRefresh = false;
				ToastUtil.show(SearchKeyActivity.this, message);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回
			case R.id.include_searchbar_back_ib:
				finish();
				break;

			// 搜索
			case R.id.include_searchbar_search_tv:
				mPagenum = 0;
				mKeyword = mSearchbarEt.getText().toString();
				mSearchKeyResultList.clear();
				// The two middle arguments are sent as empty strings for every request in this
				// screen.
				mSearchKeywordBiz.request(mPagenum, "", "", mKeyword);
				AppUtil.hideSoftInput(SearchKeyActivity.this, mSearchbarEt);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	                        long id) {

		AppUtil.hideSoftInput(this, mSearchbarEt);
		if (parent == mGridView) {
			// A hot-keyword tap sends the current mPagenum and keeps mSearchKeyResultList, so its
			// results are added to whatever is already listed. The grid only has items after
			// mHotKeywordList is set, so the list is non-null here.
			mKeyword = mHotKeywordList.get(position).keywords;

			mSearchKeywordBiz.request(mPagenum, "", "", mKeyword);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mIsPullDownRefresh = true;
		mPagenum = 0;
		mSearchKeyResultList.clear();
		// Pull-down repeats the last keyword from page 0, with an empty list.
		mSearchKeywordBiz.request(mPagenum, "", "", mKeyword);

	}

	@Override
	public void onLastItemVisible() {

		// The page number advances before the request and is not decremented on an empty
		// response. A failed load-more steps it back.
		mIsPullUpRefresh = true;
		mPagenum++;
		mSearchKeywordBiz.request(mPagenum, "", "", mKeyword);
	}

	private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Done on the keyboard goes through the search click, which reads and stores the
			// keyword.
			if (actionId == EditorInfo.IME_ACTION_DONE) { // 搜索
				mSearchTv.performClick();
				return true;
			}
			return false;
		}
	};

}
