package com.app.xmmj.city.activity;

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
import com.app.xmmj.bean.NewsMessage;
import com.app.xmmj.city.adapter.CityMessageBoxPersonalNewsAdpter;
import com.app.xmmj.city.biz.MessageBoxNewsDeskDetailListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻台消息: one news desk's messages, page by page. Type 600 ("extra:messagebox_article_type")
 * lists the desk's new articles (Communication/Message/newsList for "extra:news_id"), any other
 * type the comments on my articles (newsReplyList). A row opens its article.
 */
public class CityMessageBoxShopPersonalNewsActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        AdapterView.OnItemClickListener {
    private static final int TYPE_ARTICLE = 600;

    private CityMessageBoxPersonalNewsAdpter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    private List<NewsMessage> mMessageList = new ArrayList<>();
    private MessageBoxNewsDeskDetailListBiz mBiz;
    private String mNewsId;
    private int mType;
    /** The next page to ask for; it moves on only after a page brought rows. */
    private int mPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_message_box_shop_personal_news_activity);
    }

    @Override
    protected void findView() {
        mNewsId = getIntent().getStringExtra("extra:news_id");
        mType = getIntent().getIntExtra("extra:messagebox_article_type", TYPE_ARTICLE);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(mType == TYPE_ARTICLE ? "新闻台消息" : "文章评论").build();
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxPersonalNewsAdpter(this, mType);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new MessageBoxNewsDeskDetailListBiz(new MessageBoxNewsDeskDetailListBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(List<NewsMessage> list) {
                mPullToRefreshListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(list)) {
                    mPageNum++;
                    mMessageList.addAll(list);
                } else if (!mMessageList.isEmpty()) {
                    ToastUtil.show(CityMessageBoxShopPersonalNewsActivity.this, "暂无更多");
                }
                mAdapter.setDataSource(mMessageList);
                findViewById(R.id.emptyLay).setVisibility(mMessageList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String msg, int status) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxShopPersonalNewsActivity.this, msg);
            }
        });
        request();
    }

    private void request() {
        if (mType == TYPE_ARTICLE) {
            mBiz.request(mPageNum, mNewsId);
        } else {
            mBiz.requestAticleComment(mPageNum);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mMessageList.clear();
        mPageNum = 1;
        request();
    }

    @Override
    public void onLastItemVisible() {
        request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsMessage message = (NewsMessage) parent.getItemAtPosition(position);
        if (message == null || message.article == null) {
            return;
        }
        Intent intent = new Intent(this, CityNewsArticleDetailActivity.class);
        intent.putExtra("extra:article_id", message.article.article_id);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
