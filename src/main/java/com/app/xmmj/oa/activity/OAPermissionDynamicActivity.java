/*
 * Shows a paged list of permission activity entries fetched through OAPermissionDynamicBiz, with
 * pull-to-refresh and load-on-scroll. mPage holds the next page to fetch. Refresh and retry reset
 * it to 1, reaching the last item requests the current mPage, and each non-empty result advances
 * it. The success callback replaces the rows on page 1 and appends them on later pages, and an
 * empty result shows an empty-state view instead. A failure stops the refresh spinner, shows a
 * retry view and shows a toast with the message.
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
import com.app.xmmj.oa.adapter.OAPermissionDynamicAdapter;
import com.app.xmmj.oa.bean.OAPermissionDynamicBean;
import com.app.xmmj.oa.biz.OAPermissionDynamicBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAPermissionDynamicActivity  extends BaseActivity implements View.OnClickListener
        , OAPermissionDynamicBiz.OnCallbackListener
        , PullToRefreshBase.OnRefreshListener<ListView>
        , PullToRefreshBase.OnLastItemVisibleListener {

    private OAPermissionDynamicBiz mPermissionDynamicBiz;
    private OAPermissionDynamicAdapter mAdapter;
    private ArrayList<OAPermissionDynamicBean> mDatas;
    private PullToRefreshListView mListView;
    private OAEmptyView mEmptyView;
    /**
     * Advances only when a page returns at least one row, so an empty or failed page is requested
     * again next time.
     */
    private int mPage=1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_list);
        new TitleBuilder(this)
                .setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.dynamic)
                .build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {

        mDatas = new ArrayList<>();
        mAdapter = new OAPermissionDynamicAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);
        mPermissionDynamicBiz = new OAPermissionDynamicBiz(this);
        setRequest(mPage);
        mEmptyView = new OAEmptyView(this);
    }
    private void setRequest(int page) {
        // Sends the fixed string "20" together with the page number; both go to the biz as
        // strings.
        mPermissionDynamicBiz.request("20", String.valueOf(page));
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }

    @Override
    public void onSuccess(List<OAPermissionDynamicBean> bean) {
        mListView.onRefreshComplete();
        // On page 1 the old rows are cleared before the new ones are added, so a refresh replaces
        // the list instead of duplicating it.
        if (mPage == 1) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
        }
        // With an empty page after earlier pages, the loaded rows stay but the empty view is still
        // shown and mPage does not move.
        if (bean != null && bean.size() > 0) {
            mPage++;
            mDatas.addAll(bean);
            mEmptyView.setVisible(false);
        } else {
            mEmptyView.setImage(R.drawable.manage_quanxian_dongtai_img01);
            mEmptyView.setVisible(true).setFirstText("暂无动态信息哦");
        }
        // Hands the same list instance back to the adapter so it picks up the rows just added or
        // cleared.
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String msg, int event) {
        mListView.onRefreshComplete();
        mEmptyView.setVisible(true).setFirstText("网络异常,请重新获取...").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the error view always starts again from the first page.
                mPage = 1;
                setRequest(mPage);
            }
        });
        ToastUtil.show(this, "" + msg);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // With mPage 3, two pages have loaded; fewer than 100 rows (50 × 2) shows "no more data",
        // otherwise page 3 is requested.
        if (mDatas.size() < 50 * (mPage - 1)) {
            ToastUtil.show(this, "没有更多数据");
        } else {
            setRequest(mPage);
        }
    }
}
