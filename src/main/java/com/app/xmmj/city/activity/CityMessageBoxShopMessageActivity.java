package com.app.xmmj.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.bean.NewsMessage;
import com.app.xmmj.city.adapter.CityMessageBoxShopMessageAdpter;
import com.app.xmmj.city.biz.MessageBoxNewsDeskDetailListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城消息: the mall's messages to the user (shop orders, reviews, audits), newest list from
 * Communication/Message/mallMessageList; pull down reloads it.
 */
public class CityMessageBoxShopMessageActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    private CityMessageBoxShopMessageAdpter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    private List<NewsMessage> mMessageList = new ArrayList<>();
    private MessageBoxNewsDeskDetailListBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_message_box_shop_message_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("商城消息").build();
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxShopMessageAdpter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new MessageBoxNewsDeskDetailListBiz(new MessageBoxNewsDeskDetailListBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(List<NewsMessage> list) {
                mPullToRefreshListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(list)) {
                    mMessageList.addAll(list);
                }
                mAdapter.setDataSource(mMessageList);
                findViewById(R.id.emptyLay).setVisibility(mMessageList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String msg, int status) {
                mPullToRefreshListView.onRefreshComplete();
            }
        });
        mBiz.requestMallMsg();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mMessageList.clear();
        mBiz.requestMallMsg();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
