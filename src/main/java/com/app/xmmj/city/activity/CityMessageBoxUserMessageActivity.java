/*
 * Shows the user's messages in a pull-to-refresh list, with an empty layout when there are none.
 * There is no paging: initialize builds a MessageBoxNewsDeskDetailListBiz and calls
 * requestUserList once, and each pull-down clears the rows and calls it again. Every successful
 * response is appended to mOrdersList and handed to the adapter.
 */
package com.app.xmmj.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.bean.NewsMessage;
import com.app.xmmj.city.adapter.CityMessageBoxShopMessageAdpter;
import com.app.xmmj.city.biz.MessageBoxNewsDeskDetailListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：
 * 觅街消息
 */
public class CityMessageBoxUserMessageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    private CityMessageBoxShopMessageAdpter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Backing list for the adapter. Responses are appended to it, so it has to be cleared before
     * each new request or rows would repeat.
     */
    private List<NewsMessage> mOrdersList = new ArrayList<>();
    private MessageBoxNewsDeskDetailListBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_message_box_user_message_activity);
    }

    @Override
    protected void findView() {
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
                    if (mOrdersList != null) {
                        mOrdersList.addAll(list);
                        mAdapter.setDataSource(mOrdersList);
                    } else {
                        mOrdersList = new ArrayList<NewsMessage>();
                        ToastUtil.show(CityMessageBoxUserMessageActivity.this, "暂无更多");
                    }

                }

                // Visibility of the empty layout is decided from the adapter's data source rather
                // than from this response, and is updated after each success.
                if (!CollectionUtil.isEmpty(mAdapter.getDataSource())) {
                    findViewById(R.id.emptyLay).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.emptyLay).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg, int status) {
                // Failure only stops the refresh animation; no message is shown and the rows stay
                // as they were.
                mPullToRefreshListView.onRefreshComplete();
            }
        });
        mBiz.requestUserList();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing comes first so the coming response replaces, rather than adds to, the earlier
        // rows.
        mOrdersList.clear();
        mBiz.requestUserList();
    }
}
