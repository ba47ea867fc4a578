/*
 * Searches news by keyword in one of two modes taken from the "extra:type_id" extra. Mode 1
 * fetches Article results through SearchNewsBiz into CityNewsAdapter, and mode 2 fetches
 * NewsDeskBean results through SearchNewsStationBiz into CityNewsDeskAdapter. A search from the
 * button or the keyboard's done key stores the keyword, resets the page to 0 and clears both
 * lists. Pull-down repeats page 0 with the stored keyword, and reaching the last row requests the
 * next page. Two flags tell the shared callbacks whether an empty page should empty the screen or
 * only toast "no more". Rows open a detail screen, and an OK result from the article screens
 * reloads the list.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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
import com.app.xmmj.city.adapter.CityNewsAdapter;
import com.app.xmmj.city.adapter.CityNewsDeskAdapter;
import com.app.xmmj.city.bean.NewsDeskBean;
import com.app.xmmj.city.biz.SearchNewsBiz;
import com.app.xmmj.city.biz.SearchNewsStationBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.shop.bean.Article;
import com.app.xmmj.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchNewsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CityNewsAdapter.Listener
		,PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>{

	/**
	 * Set by onRefresh and onLastItemVisible and read by the biz callbacks; when neither is set,
	 * the result came from a button or keyboard search.
	 */
	private boolean mIsPullDownRefresh;
	private boolean mIsPullUpRefresh;
	
	private LinearLayout mNoSearchContentLl;
	private PullToRefreshListView mListView;
	private CityNewsAdapter mNewsAdapter ;
	private CityNewsDeskAdapter mNewsDeskAdapter;
	
	private ClearEditText mSearchbarEt;
	private ClearEditText mSearchEt;
	private TextView mSearchTv;
	
	/**
	 * Null until the first search; pull-down and paging reuse the stored value rather than
	 * rereading the text field.
	 */
	private String mKeyword;//搜索关键字，
	private int mPagenum;//搜索页码
	private int mSearchType;//搜索类型，
	private SearchNewsBiz mSearchNewsBiz;
	private SearchNewsStationBiz mSearchNewsStationBiz;
	
	/**
	 * Pages are appended to these lists and the adapters are handed the same list each time, so
	 * item clicks index straight into them.
	 */
	private List<NewsDeskBean> mNewsDeskBeans = new ArrayList<NewsDeskBean>();
	private List<Article> mArticles = new ArrayList<Article>();

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.search_news_activity);
	}

	@Override
	protected void findView() {
		// Looks up the same view id as mSearchbarEt below, so both fields refer to one widget.
		mSearchEt = (ClearEditText) findViewById(R.id.include_searchbar_search_et);
		mSearchEt.setHint("输入关键字");
		mNoSearchContentLl = (LinearLayout) findViewById(R.id.no_search_content_ll);
		// Hidden at start; it is shown only when a search or refresh returns nothing.
		mNoSearchContentLl.setVisibility(View.GONE);
		mListView = (PullToRefreshListView)
				findViewById(R.id.search_key_listview);

		findViewById(R.id.include_searchbar_back_ib).setOnClickListener(this);
		mSearchTv = (TextView) findViewById(R.id.include_searchbar_search_tv);
		mSearchTv.setOnClickListener(this);

		mSearchbarEt = (ClearEditText) findViewById(R.id.include_searchbar_search_et);
		mSearchbarEt.setOnEditorActionListener(mEditorActionListener);
	}

	@Override
	protected void initialize() {
		Intent intent = getIntent();
		// With any other value, including the default 0, no adapter is attached and every search,
		// refresh, paging and click branch below does nothing.
		mSearchType = intent.getIntExtra("extra:type_id", 0);

		// Both adapters are built whatever the mode, so either callback can call setDataSource on
		// its adapter.
		mNewsAdapter = new CityNewsAdapter(this, this);
		mNewsDeskAdapter = new CityNewsDeskAdapter(this);
		if (mSearchType == 1) {
			mListView.setAdapter(mNewsAdapter);
		} else if (mSearchType == 2){
			mListView.setAdapter(mNewsDeskAdapter);
		}
		mListView.setOnRefreshListener(this);
		mListView.setOnLastItemVisibleListener(this);
		mListView.setOnItemClickListener(this);
		initBiz();
	}
	private void initBiz(){
		mSearchNewsStationBiz = new SearchNewsStationBiz(new SearchNewsStationBiz.OnNewsListListener() {
			
			@Override
			public void onSuccess(List<NewsDeskBean> newsBeans) {
				// Called first so the pull indicator stops whether the page was full or empty.
				mListView.onRefreshComplete();
				if (!CollectionUtil.isEmpty(newsBeans)) {
					mListView.setVisibility(View.VISIBLE);
					mNoSearchContentLl.setVisibility(View.GONE);
					mNewsDeskBeans.addAll(newsBeans);
					mNewsDeskAdapter.setDataSource(mNewsDeskBeans);
				}else {
					// Pull-down and a fresh search both empty the list and show the no-content
					// view; only a page load keeps the rows and shows a toast instead.
					if (mIsPullDownRefresh) {
						mNewsDeskBeans.clear();
						mNewsDeskAdapter.setDataSource(mNewsDeskBeans);
						mListView.setVisibility(View.GONE);
						mNoSearchContentLl.setVisibility(View.VISIBLE);
					} else if (mIsPullUpRefresh) {
						ToastUtil.show(SearchNewsActivity.this,
								R.string.no_more);
					}else{
						mNewsDeskBeans.clear();
						mNewsDeskAdapter.setDataSource(mNewsDeskBeans);
						mListView.setVisibility(View.GONE);
						mNoSearchContentLl.setVisibility(View.VISIBLE);
					}
				}
				mIsPullDownRefresh = false;
				mIsPullUpRefresh = false;
			}
			
			@Override
			public void onFail(String message, int code) {
				mListView.onRefreshComplete();
				if (mIsPullUpRefresh) {
					// Undoes the increment from onLastItemVisible: at page 2 a scroll asks for 3,
					// a failure sets it back to 2, and the next scroll asks for 3 again.
					mPagenum--;
					mIsPullUpRefresh = false;
				}
				ToastUtil.show(SearchNewsActivity.this, message);
			}
		});
		
		// Mirrors the station callbacks above, but for Article results and the mode 1 adapter.
		mSearchNewsBiz = new SearchNewsBiz(new com.app.xmmj.city.biz.SearchNewsBiz.OnNewsListListener() {
			
			@Override
			public void onSuccess(List<Article> newsBeans) {
				mListView.onRefreshComplete();
				if (!CollectionUtil.isEmpty(newsBeans)) {
					mListView.setVisibility(View.VISIBLE);
					mNoSearchContentLl.setVisibility(View.GONE);
					mArticles.addAll(newsBeans);
					mNewsAdapter.setDataSource(mArticles);
				}else {
					if (mIsPullDownRefresh) {
						mArticles.clear();
						mNewsAdapter.setDataSource(mArticles);
						mListView.setVisibility(View.GONE);
						mNoSearchContentLl.setVisibility(View.VISIBLE);
					} else if (mIsPullUpRefresh) {
						ToastUtil.show(SearchNewsActivity.this,
								R.string.no_more);
					}else{
						mArticles.clear();
						mNewsAdapter.setDataSource(mArticles);
						mListView.setVisibility(View.GONE);
						mNoSearchContentLl.setVisibility(View.VISIBLE);
					}
				}
				// Reset on every success; onFail resets only the page-load flag, so after a failed
				// refresh the next result is still treated as that refresh.
				mIsPullDownRefresh = false;
				mIsPullUpRefresh = false;
			}
			
			@Override
			public void onFail(String message, int code) {
				mListView.onRefreshComplete();
				if (mIsPullUpRefresh) {
					mPagenum--;
					mIsPullUpRefresh = false;
				}
				ToastUtil.show(SearchNewsActivity.this, message);
			}
		});
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mIsPullDownRefresh = true;
		// Clearing both lists before the request makes the page-0 result replace the old rows
		// instead of being appended to them.
		mPagenum = 0;
		mArticles.clear();
		mNewsDeskBeans.clear();
		if (mSearchType == 1) {
			mSearchNewsBiz.request(mPagenum, mKeyword);
		}else if (mSearchType == 2) {
			mSearchNewsStationBiz.request(mPagenum, mKeyword);
		}
	}
	
	@Override
	public void onLastItemVisible() {
		mIsPullUpRefresh = true;
		// Incremented before the request and rolled back on failure but not on an empty page, so
		// after an empty page the next scroll asks for the page after it.
		mPagenum++;
		if (mSearchType == 1) {
			mSearchNewsBiz.request(mPagenum, mKeyword);
		}else if (mSearchType == 2) {
			mSearchNewsStationBiz.request(mPagenum, mKeyword);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mSearchType == 1) {
			// Subtracts one, treating position 0 as a row ahead of the data, so position 1 maps to
			// the first result.
			Article article = mArticles.get(position - 1);
			Intent intent = new Intent();
			intent.putExtra("extra:article_id", article.article_id);
			intent.setClass(this, CityNewsArticleDetailActivity.class);
			// Uses ARTICLE_INFO_CHANGE so that an OK result from the detail screen reloads the
			// list in onActivityResult.
			startActivityForResult(intent, ActivityRequestCode.ARTICLE_INFO_CHANGE);
		} else if (mSearchType == 2) {
			NewsDeskBean newsBean = mNewsDeskBeans.get(position - 1);
			Bundle params = new Bundle();
			params.putString("extra:news_id", newsBean.news_id);
			// Started without a request code, so returning from the desk detail screen does not
			// reload the list.
			startIntent(CityNewsDeskDetailActivity.class, params);
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			if(requestCode == ActivityRequestCode.ARTICLE_INFO_CHANGE){
				// Runs the pull-down path, so page 0 is fetched again with the stored keyword and
				// an empty result shows the no-content view.
				onRefresh(mListView);
			}
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.include_searchbar_back_ib:// 返回

			finish();
			break;
		case R.id.include_searchbar_search_tv:// 搜索
			// Neither flag is set here, so an empty result takes the final branch of the callbacks
			// and clears the screen.
			mPagenum = 0;
			mKeyword = mSearchbarEt.getText().toString();
			mArticles.clear();
			mNewsDeskBeans.clear();
			if (mSearchType == 1) {
				mSearchNewsBiz.request(mPagenum, mKeyword);
			}else if (mSearchType == 2) {
				mSearchNewsStationBiz.request(mPagenum, mKeyword);
			}
			// Hides the keyboard after the request is sent, since the keyboard path also arrives
			// here through performClick.
			AppUtil.hideSoftInput(this, mSearchbarEt);
			
			break;
		default:
			break;
		}
	}
	@Override
	public void jumpToComment(String article_id) {
		Intent intent = new Intent();
		intent.setClass(this, CityNewsAllCommtsActivity.class);
		intent.putExtra("extra:article_id", article_id);
		startActivityForResult(intent, ActivityRequestCode.ARTICLE_INFO_CHANGE);
	}

	private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the done action triggers a search, by clicking mSearchTv so that it runs the
			// same code as the button; returning false leaves other actions to the default
			// handling.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				mSearchTv.performClick();
				return true;
			}else {
				return false;
			}
		}
	};
	
}
