/*
 * Shows the company member list page by page with pull-to-refresh and load-more, and returns the
 * tapped member to the caller. The page counter mPage goes up after each non-empty page and is
 * reset by a refresh, and onSuccess clears the list when a page-1 response arrives. Tapping a row
 * puts the bean into the starting intent as "extra:bean", sets RESULT_OK and finishes.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.MemberListAdapter;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.biz.OAMemberListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class SelectChargeActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener ,OAMemberListBiz.OnCallbackListener,
        PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener{

    private PullToRefreshListView mListView;

    private MemberListAdapter mAdapter;

    /**
     * Given to the adapter in initialize() and refilled in place by onSuccess, so the adapter
     * always sees this one list.
     */
    private ArrayList<OAMemberListBean> mList;

    private OAMemberListBiz mMemberListBiz;

    /**
     * The next page to request; it starts at 1, is reset by a refresh, and grows only after a
     * non-empty response.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_member_list_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.member_list).build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mMemberListBiz = new OAMemberListBiz();
        mMemberListBiz.setOnCallbackListener(this);
        // The first request is sent before the adapter exists; this relies on the callback
        // arriving after initialize() has returned.
        request(mPage);
        mAdapter = new MemberListAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
    }
    private void request(int page) {
        // Page size 20 here matches the 20 used in onLastItemVisible to detect a short last page.
        mMemberListBiz.requestCompanyMember("20",page);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAMemberListBean item = (OAMemberListBean) parent.getItemAtPosition(position);
        // The starting intent is reused as the result, so any extras the caller sent come back
        // along with the chosen bean.
        Intent intent = getIntent();
        intent.putExtra("extra:bean", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSuccess(List<OAMemberListBean> result) {
        mListView.onRefreshComplete();
        // A page-1 response replaces the list, so a refresh does not append duplicates; other
        // pages are appended.
        if (mPage == 1 && mList.size() > 0) {
            mList.clear();
        }
        if (result != null && result.size() > 0) {
            mList.addAll(result);
            mPage++;
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String desc, int status) {
        mListView.onRefreshComplete();
        ToastUtil.show(this, desc);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        request(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Loads more only while every page so far was full. Example: after two full pages mPage is
        // 3 and the list holds 40, which is not less than (3-1)*20 = 40, so page 3 is requested;
        // if page 2 had returned 15 rows, 35 < 40 and loading stops.
        if (mList.size() < (mPage -1) * 20) {
            return;
        }
        request(mPage);
    }
}
