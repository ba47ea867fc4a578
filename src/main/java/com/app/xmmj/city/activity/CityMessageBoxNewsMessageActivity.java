/*
 * Shows news messages from MessageBoxNewsDeskListBiz in a single unpaged pull-to-refresh list. It
 * toggles an empty-state layout from what the adapter holds. Each request returns the whole set. A
 * non-empty reply replaces mOrdersList outright, while an empty reply keeps what is already shown.
 * Pull-to-refresh clears the list and adapter before asking again. A tapped row opens
 * CityMessageBoxShopPersonalNewsActivity with the row's news id and code.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.bean.NewsMessage;
import com.app.xmmj.city.adapter.CityMessageBoxOrderMessageListAdpter;
import com.app.xmmj.city.biz.MessageBoxNewsDeskListBiz;

import java.util.ArrayList;
import java.util.List;

public class CityMessageBoxNewsMessageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    private PullToRefreshListView mPullToRefreshListView;
    private CityMessageBoxOrderMessageListAdpter mAdapter;
    private MessageBoxNewsDeskListBiz mBiz;
    /**
     * Current full set of messages. It is replaced, not appended, on each non-empty reply.
     */
    private List<NewsMessage> mOrdersList = new ArrayList<NewsMessage>();


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_message_box_news_message_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = findViewById(R.id.message_lv);
        // The second constructor argument is passed as true, unlike the other screens' adapters.
        mAdapter = new CityMessageBoxOrderMessageListAdpter(this, true);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new MessageBoxNewsDeskListBiz(new MessageBoxNewsDeskListBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(List<NewsMessage> data) {
                mPullToRefreshListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(data)) {
                    // Clearing before addAll turns each reply into a full replacement, because
                    // this list has no paging.
                    mOrdersList.clear();
                    mOrdersList.addAll(data);
                    mAdapter.setDataSource(mOrdersList);
                }
                // The empty layout follows the adapter's data, not the reply. After a refresh the
                // adapter was given the cleared list, so an empty reply shows the empty layout.
                if (CollectionUtil.isEmpty(mAdapter.getDataSource())) {
                    findViewById(R.id.emptyLay).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.emptyLay).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String message, int statusCode) {
                mPullToRefreshListView.onRefreshComplete();
                // On failure no toast is shown. Only the empty layout is updated, visible when the
                // adapter holds nothing.
                findViewById(R.id.emptyLay).setVisibility(CollectionUtil.isEmpty(mAdapter.getDataSource()) ? View.VISIBLE : View.GONE);
            }
        });
        mBiz.request();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Either branch leaves the list empty, because the guard only skips clearing a list that
        // is already empty.
        if (!CollectionUtil.isEmpty(mOrdersList)) {
            mOrdersList.clear();
        }
        mAdapter.setDataSource(mOrdersList);
        mBiz.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(CityMessageBoxNewsMessageActivity.this, CityMessageBoxShopPersonalNewsActivity.class);
        // Position minus one maps the tap onto mOrdersList. For example, position 1 selects
        // element 0.
        intent.putExtra("extra:news_id", mOrdersList.get(position - 1).news_id);
        // The row's code is sent under the article-type key as an Integer.
        intent.putExtra("extra:messagebox_article_type", Integer.valueOf(mOrdersList.get(position - 1).code));
        startActivity(intent);
    }
}
