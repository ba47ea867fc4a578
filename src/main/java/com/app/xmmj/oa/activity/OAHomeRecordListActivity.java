/*
 * Shows a paged list of visit records for one id taken from the launching intent. Pull-to-refresh
 * reloads the first page, and reaching the last row loads the next. Both triggers go through
 * setRequest, which sends the shared mPage counter with a page size of 20. onSuccess then either
 * replaces or extends mDatas and advances mPage, so the counter names the next page to fetch. An
 * OAEmptyView placeholder shows when nothing has been loaded.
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
import com.app.xmmj.adapter.PeopleRecordListAdapter;
import com.app.xmmj.oa.bean.PeopleRecordListBean;
import com.app.xmmj.oa.biz.GetRecordListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面记录列表
 *
 */
public class OAHomeRecordListActivity extends BaseActivity implements View.OnClickListener,
        GetRecordListBiz.OnListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private PeopleRecordListAdapter mAdapter;

    private ArrayList<PeopleRecordListBean> mDatas; // 数据
    private GetRecordListBiz mGetRecordListBiz; // 请求
    private OAEmptyView mEmptyView;

    private String mID;
    /**
     * Zero-based number of the next page to request; it grows only on a non-empty response, and a
     * refresh sets it back to 0.
     */
    private int mPage = 0;
    private int fromtype = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_home_record_list);

        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("访问记录").build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.record_list);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mID = getIntent().getStringExtra("extra:id");
        fromtype = getIntent().getIntExtra("extra:from_where",0);

        mDatas = new ArrayList<>();
        mAdapter = new PeopleRecordListAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(this.mDatas);

        mGetRecordListBiz = new GetRecordListBiz(this);
        setRequest(mPage);

        mEmptyView = new OAEmptyView(this);

    }

    private void setRequest(int page){
        // fromtype picks which of the two id arguments carries mID: 0 puts it first, any other
        // value second, and the other argument is sent as an empty string.
        if(fromtype == 0){
            mGetRecordListBiz.request(mID,"",0,mPage,20);
        }else{
            mGetRecordListBiz.request("",mID,0,mPage,20);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.left_tv){
            finish();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.mPage = 0;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        setRequest(mPage);
    }

    @Override
    public void onSuccess(List<PeopleRecordListBean> datas) {
        mListView.onRefreshComplete();
        // On page 0 the response replaces the list instead of extending it, which is how a
        // pull-to-refresh drops old rows.
        if (mPage == 0) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
        }
        if (datas != null && datas.size() > 0) {
            // Advance only when rows came back: after page 0 returns rows mPage becomes 1, so the
            // next onLastItemVisible asks for page 1.
            this.mPage++;
            mDatas.addAll(datas);
            mEmptyView.setVisible(false);
        }else{
            // An empty page with rows already shown means the end was reached; mPage stays as is,
            // so scrolling to the end again repeats the same request.
            if (mDatas != null && mDatas.size() > 0) {
                ToastUtil.show(this, "没有更多数据了...");
            }else {
                mEmptyView.setImage(R.drawable.manage_quanxian_dongtai_img01);
                mEmptyView.setVisible(true).setFirstText("暂无访问记录");
            }
        }
        mAdapter.setDataSource(this.mDatas);
    }

    @Override
    public void onFail(String msg, int taskId) {
        mListView.onRefreshComplete();
        ToastUtil.show(this, msg);
        // A failure keeps the rows already shown; the placeholder appears only when nothing has
        // been loaded.
        if (mDatas == null || mDatas.size() == 0) {
            mEmptyView.setImage(R.drawable.manage_quanxian_dongtai_img01);
            mEmptyView.setVisible(true).setFirstText("暂无访问记录");
        }
    }
}
