/*
 * Shows the operation-record feed from OAOperationRecordBiz in a pull-to-refresh list, loading 20
 * records per request. mPage is the next page to ask for. A page-0 response replaces the shown
 * records, and later pages append. Pulling down restarts at page 0, and reaching the last item
 * requests the current mPage.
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
import com.app.xmmj.oa.adapter.OAOperationRecordAdapter;
import com.app.xmmj.oa.bean.OAOperationRecordBean;
import com.app.xmmj.oa.biz.OAOperationRecordBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * OA 动态界面
 */
public class OAOperationRecordListActivity extends BaseActivity implements View.OnClickListener,
        OAOperationRecordBiz.OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView mListView;
    private OAEmptyView mEmptyView;

    private OAOperationRecordAdapter mAdapter;

    // 动态列表
    private OAOperationRecordBiz mOAOperationRecordBiz;
    private ArrayList<OAOperationRecordBean> mDatas;
    /**
     * Goes up only after a non-empty response, so it equals the number of pages loaded since the
     * last reset to 0.
     */
    private int mPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_operation_record);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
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
        mDatas = new ArrayList<OAOperationRecordBean>();
        mAdapter = new OAOperationRecordAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);

        mOAOperationRecordBiz = new OAOperationRecordBiz(this);
        setRequest(mPage);

        mEmptyView = new OAEmptyView(this);
    }

    private void setRequest(int page) {
        // Page size and page index are both sent as strings.
        mOAOperationRecordBiz.request("20", String.valueOf(page));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(List<OAOperationRecordBean> datas) {
        mListView.onRefreshComplete();
        // A page-0 response replaces the shown records; any other page appends to them.
        if (mPage == 0) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
        }
        if (null != datas && datas.size() > 0) {
            mPage++;
            mDatas.addAll(datas);
            mEmptyView.setVisible(false);
        } else {
            // An empty page with records already shown means the end was reached; with nothing
            // shown, the empty image appears instead.
            if (mDatas != null && mDatas.size() > 0) {
                ToastUtil.show(OAOperationRecordListActivity.this, "没有更多数据了...");
            } else {
                mEmptyView.setImage(R.drawable.manage_quanxian_dongtai_img01);
                mEmptyView.setVisible(true).setFirstText("您暂无任何动态消息");
            }
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String message, int code) {
        mListView.onRefreshComplete();
        // Tapping the error view reloads from page 0.
        mEmptyView.setVisible(true).setFirstText("网络异常,请重新获取...").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 0;
                setRequest(mPage);
            }
        });
        ToastUtil.show(OAOperationRecordListActivity.this, "" + message);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 0;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // An empty response leaves mPage unchanged, so reaching the end again asks for the same
        // page.
        setRequest(mPage);
    }
}
