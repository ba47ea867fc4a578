/*
 * Shows a paged list of archive log entries with pull-to-refresh and load-more on reaching the
 * last item. mPage holds the next page to request: it starts at 0, a refresh or a retry resets it
 * to 0, and each non-empty response moves it up by one. A page-0 response replaces the rows, and
 * later pages append to them. An empty result shows a "no more" toast when rows exist, or the
 * empty view when none do.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAArchiveRecordAdapter;
import com.app.xmmj.oa.bean.OAArchiveLogListBean;
import com.app.xmmj.oa.biz.OAArchiveLogListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAArchiveRecordListActivity extends BaseActivity implements View.OnClickListener, OAArchiveLogListBiz.OnCallbackListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private OAEmptyView mEmptyView;
    private PullToRefreshListView mListView;
    private OAArchiveRecordAdapter mAdapter;
    private ArrayList<OAArchiveLogListBean> mDatas;
    /**
     * Next page to request, not the last page loaded.
     */
    private int mPage = 0;
    private OAArchiveLogListBiz logListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_operation_record);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.dynamic).build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mDatas = new ArrayList<OAArchiveLogListBean>();
        mAdapter = new OAArchiveRecordAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);
        logListBiz = new OAArchiveLogListBiz(this);
        setRequest(mPage);
        mEmptyView = new OAEmptyView(this);
    }

    /**
     * Only the page number varies between requests; the other two arguments are fixed.
     */
    private void setRequest(int page) {
        logListBiz.request(page, 1, "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(List<OAArchiveLogListBean> list) {
        mListView.onRefreshComplete();
        // A page-0 response clears the old rows, so a refresh replaces the list instead of
        // duplicating it.
        if (mPage == 0 && mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        // mPage moves up only when rows arrive; after pages 0 and 1 it is 2, and an empty page 2
        // leaves it at 2, so the next scroll asks for page 2 again.
        if (list != null && list.size() > 0) {
            mPage++;
            mDatas.addAll(list);
            mEmptyView.setVisible(false);
        } else {
            // An empty page on top of existing rows shows a toast image; an empty first load shows
            // the empty view with its image and text.
            if (mDatas != null && mDatas.size() > 0) {
                ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
            } else {
                mEmptyView.setImage(R.drawable.manage_quanxian_dongtai_img01);
                mEmptyView.setVisible(true).setFirstText("您暂无任何动态消息");
            }
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String error, int resCode) {
        mListView.onRefreshComplete();
        // The retry click resets to page 0, so a successful retry replaces the list.
        mEmptyView.setVisible(true).setFirstText("网络异常,请重新获取...").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 0;
                setRequest(mPage);
            }
        });
        ToastUtil.show(this, "" + error);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 0;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Load-more asks for mPage, the page after the last non-empty one.
        setRequest(mPage);
    }
}
