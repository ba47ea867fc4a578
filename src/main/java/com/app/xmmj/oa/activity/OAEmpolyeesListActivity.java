/*
 * Lists members page by page, twenty per request, for the company id stored in shared preferences.
 * Without an "extra:info" bean the request uses type "1" and an empty id; with one it uses the
 * bean's type and id. mPage holds the next page to fetch. A pull-down resets it to 0, reaching the
 * last row requests the current value, and each non-empty result moves it on by one.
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
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.MemberInterviewListAdapter;
import com.app.xmmj.oa.bean.EmployeesLocationBean;
import com.app.xmmj.oa.bean.IntenviewMemberListBean;
import com.app.xmmj.oa.biz.GetInterviewMemberListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员分布列表
 */
public class OAEmpolyeesListActivity extends BaseActivity implements View.OnClickListener,
        GetInterviewMemberListBiz.OnListener,
        PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener{

    private PullToRefreshListView mListView;
    private MemberInterviewListAdapter mAdapter;
    private ArrayList<IntenviewMemberListBean> mDatas;
    private OAEmptyView mEmptyView;
    private GetInterviewMemberListBiz mMemberListBiz;
    private int mPage = 0;
    private EmployeesLocationBean mEmployeesLocationBean;

    @Override
    protected void onCreate(Bundle savedInstanceState,String classTag) {
        setContentView(R.layout.activity_oa_home_record_list);
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("成员分布")
                .build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.record_list);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {

        mEmployeesLocationBean=getIntent().getParcelableExtra("extra:info");
        mDatas = new ArrayList<>();
        mAdapter = new MemberInterviewListAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);
        mMemberListBiz = new GetInterviewMemberListBiz(this);
        setRequest(mPage);

        // Created after the first request is sent; onSuccess uses it, so it must be set by the
        // time that callback runs.
        mEmptyView = new OAEmptyView(this);
    }
/**
 * The request takes its page string from the mPage field, so callers set mPage before calling,
 * e.g. mPage 2 sends "2".
 */
private void setRequest(int page){
    if(mEmployeesLocationBean==null){

        mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "",
                "20", mPage + "");
    }
    else{
        mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), mEmployeesLocationBean.getType(), mEmployeesLocationBean.getId(),
                "20", mPage + "");
    }
}
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(List<IntenviewMemberListBean> lists) {
        mListView.onRefreshComplete();
        // A success while mPage is 0 replaces the old rows, which is how a pull-down refresh drops
        // stale data.
        if (mPage == 0 && mDatas != null && mDatas.size() > 0){
            mDatas.clear();
        }
        // Example: the first load returns 20 rows and mPage goes from 0 to 1, so scrolling to the
        // end asks for page 1. An empty answer then shows the no-more-data toast and mPage stays
        // 1, so later scrolling repeats that request.
        if (lists != null && lists.size() > 0){
            mPage++;
            mDatas.addAll(lists);
            mEmptyView.setVisible(false);
        } else {
            if (mDatas != null && mDatas.size() > 0){
                ToastUtil.show(this, "没有更多数据了...");
            } else {  // 显示空的界面
                mEmptyView.setImage(R.drawable.manage_quanxian_dongtai_img01);
                mEmptyView.setVisible(true)
                        .setFirstText("暂无数据哦~");
            }
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFail(String msg, int errorNo) {
        // A failure leaves mPage unchanged, so the next scroll to the end asks for the same page
        // again.
        mListView.onRefreshComplete();
        ToastUtil.show(this, msg);
    }



    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 0;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        setRequest(mPage);
    }
}
