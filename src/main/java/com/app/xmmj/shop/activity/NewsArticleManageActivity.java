/*
 * Shows a paged list of articles for the news id passed in "extra:news_id", with pull-to-refresh,
 * load-more and a button to create a new article. All pages accumulate in mArticleList, and the
 * same list is handed to the adapter after each success. mPageNum always names the next page to
 * ask for. Pull-to-refresh and a returning create screen both clear the list and restart from page
 * 0. Reaching the last row asks for mPageNum again, guarded by mLoadingMore.
 */
package com.app.xmmj.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.shop.adapter.NewsArticleManageAdapter;
import com.app.xmmj.shop.bean.Article;
import com.app.xmmj.shop.biz.ArticleListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class NewsArticleManageActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnLastItemVisibleListener,PullToRefreshBase.OnRefreshListener<ListView>
{
    private PullToRefreshListView mNewsListview;
    private NewsArticleManageAdapter mAdapter;
    private ArticleListBiz mArticleListBiz;
    private String mNewsId;
    /**
     * Advances only when a request returns a non-empty page, e.g. after pages 0 and 1 each return
     * rows it holds 2.
     */
    private int mPageNum;
    /**
     * Set only by onLastItemVisible and cleared by either callback, so at most one load-more
     * request is outstanding.
     */
    private boolean mLoadingMore;
    /**
     * Holds every loaded page in order; clicks index into it, so it must match what the adapter
     * shows.
     */
    private List<Article> mArticleList;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag)
    {
        setContentView(R.layout.news_article_manage_activity);
        new TitleBuilder(this)
        .setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this)
        .setTitleText(R.string.article_manage)
        .setRightText(R.string.newly_build)
        .setRightOnClickListener(this)
        .build();
    }

    @Override
    protected void findView()
    {
        mNewsListview = (PullToRefreshListView) findViewById(R.id.news_listview);
        mNewsListview.setOnItemClickListener(this);
        mNewsListview.setOnLastItemVisibleListener(this);
        mNewsListview.setOnRefreshListener(this);
    }

    @Override
    protected void initialize()
    {
        mArticleList = new ArrayList<Article>();
        mNewsId = getIntent().getExtras().getString("extra:news_id");
        initBiz();
        mAdapter = new NewsArticleManageAdapter(this);
        mNewsListview.setAdapter(mAdapter);
        mNewsListview.setOnRefreshListener(this);
        mNewsListview.setOnLastItemVisibleListener(this);
    }

    private void initBiz()
    {
        mArticleListBiz = new ArticleListBiz(new ArticleListBiz.OnIndexListener()
        {

            @Override
            public void onIndexSuccess(List<Article> articleList)
            {
                // Whichever path sent the request, the load-more guard and the pull indicator are
                // released here first.
                mLoadingMore = false;
                mNewsListview.onRefreshComplete();
                // An empty page only shows a toast and leaves mPageNum unchanged, so the next
                // load-more asks for the same page again.
                if (CollectionUtil.isEmpty(articleList)) {
                    ToastUtil.show(NewsArticleManageActivity.this, "暂无更多");
                } else {
                    mArticleList.addAll(articleList);
                    mPageNum++;
                }
                
                // Visibility depends on the accumulated list, so an empty later page keeps the
                // rows already shown.
                if (CollectionUtil.isEmpty(mArticleList)) {
                    findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    mNewsListview.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.no_data_layout).setVisibility(View.GONE);
                    mNewsListview.setVisibility(View.VISIBLE);
                }
                mAdapter.setDataSource(mArticleList);
            }

            @Override
            public void onIndexFail(String failMsg, int status)
            {
                mLoadingMore = false;
                mNewsListview.onRefreshComplete();
                ToastUtil.show(NewsArticleManageActivity.this, failMsg);
            }
        });
        // The first request uses mPageNum's default of 0.
        mArticleListBiz.request(mNewsId, mPageNum);
    }

    @Override
    public void onClick(View v)
    {
        Bundle mBundle= new Bundle();
        switch (v.getId())
        {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv://新建
                Intent i = new Intent(NewsArticleManageActivity.this,NewsCreateArticleActivity.class);
                mBundle.putString("extra:news_id", mNewsId);
                i.putExtras(mBundle);
                // Started under REQUEST_CODE_REFRESH so an OK result reloads the list from the
                // first page.
                startActivityForResult(i,ActivityRequestCode.REQUEST_CODE_REFRESH);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent i = new Intent(NewsArticleManageActivity.this,NewsArticleDetailActivity.class);
        // The clicked position is reduced by one before indexing the article list, so a click at
        // position 1 opens the first article.
        i.putExtra("extra:article_id", mArticleList.get(position-1).article_id);
        startActivity(i);
    }

    @Override
    public void onLastItemVisible()
    {
        // Each time the last item is visible a request for the current page is sent, unless one
        // sent from here is still running.
        if (mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        mArticleListBiz.request(mNewsId, mPageNum);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Clearing the list and resetting to page 0 makes the next success rebuild the list from
        // the start instead of appending.
        if (!CollectionUtil.isEmpty(mArticleList)) {
            mArticleList.clear();
        }
        mPageNum = 0;
        mArticleListBiz.request(mNewsId, mPageNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // After a new article is created, the list is rebuilt from page 0 so the new entry
        // appears.
        if(resultCode == Activity.RESULT_OK && requestCode ==ActivityRequestCode.REQUEST_CODE_REFRESH)
        {
            //刷新资讯列表
            mArticleList.clear();
            mPageNum = 0;
            mArticleListBiz.request(mNewsId, mPageNum);
        }
    }
}
