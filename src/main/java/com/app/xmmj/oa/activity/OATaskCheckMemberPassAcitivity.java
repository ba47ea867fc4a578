/*
 * Lists a member's tasks in a pull-to-refresh list, filtered by the user id from extra:id and by
 * fixed status and role values sent with every request. Requests go through
 * OATaskMemberTypeListBiz.requestnew, and the isrequest flag allows only one at a time: each
 * trigger checks and sets it, and both callbacks clear it. A page-1 success replaces mList while
 * later pages append, and mPage advances only when a page has data. Pulling down, setRefresh and
 * the failure text's retry restart at page 1. Scrolling to the end loads the next page, and
 * tapping a row opens that task's details.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.app.library.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OATaskMemberListAdapter;
import com.app.xmmj.oa.bean.OATaskMemberTypeBean;
import com.app.xmmj.oa.biz.OATaskMemberTypeListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

public class OATaskCheckMemberPassAcitivity extends BaseActivity implements
        OnItemClickListener, OnRefreshListener<ListView>, OnLastItemVisibleListener {
    private PullToRefreshListView mListView;
    private ArrayList<OATaskMemberTypeBean.MemberDataBean> mList;
    private OATaskMemberListAdapter mAdapter;
    private TextView mEmptyTv, mEmptysecondTv;

    /**
     * Next page to request, 1-based; after n non-empty pages it holds n+1.
     */
    private int mPage = 1;
    private boolean isrequest = false;
    private OATaskMemberTypeListBiz mMemberTypeListBiz;

    /**
     * User whose tasks are listed, from extra:id.
     */
    private String mCheckedUserId;

    /**
     * Fixed filters passed unchanged to every requestnew call.
     */
    private String mRequestRole = "6";
    private String mRequestStatus = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_task_check_member_type);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
        mEmptysecondTv = (TextView) findViewById(R.id.second_empty_text);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        String titleStr = intent.getStringExtra("extra:info");
        mCheckedUserId = intent.getStringExtra("extra:id");
        new TitleBuilder(this).setTitleText(titleStr).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mList = new ArrayList<OATaskMemberTypeBean.MemberDataBean>();
        mAdapter = new OATaskMemberListAdapter(this);
        mListView.setAdapter(mAdapter);

        mMemberTypeListBiz = new OATaskMemberTypeListBiz(
                new OATaskMemberTypeListBiz.OnCallbackListener() {

                    @Override
                    public void onSuccess(OATaskMemberTypeBean bean) {
                        isrequest = false;
                        mListView.onRefreshComplete();
                        // Clearing waits for the response so old rows stay on screen during a
                        // refresh; a null bean on page 1 keeps them.
                        if (mPage == 1 && bean != null) {
                            mList.clear();
                        }
                        if (bean != null) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                mList.addAll(bean.getData());
                                mEmptyTv.setVisibility(View.GONE);
                                mEmptysecondTv.setVisibility(View.GONE);
                                mPage++;
                            } else {
                                mEmptyTv.setVisibility(View.VISIBLE);
                                mEmptyTv.setText("暂无已通过的任务");
                                mEmptysecondTv.setVisibility(View.GONE);
                            }
                        } else {
                            mEmptyTv.setVisibility(View.VISIBLE);
                            mEmptyTv.setText("暂无已通过的任务");
                            mEmptysecondTv.setVisibility(View.GONE);
                        }

                        // The adapter is handed mList after every success, so a page-1 refresh
                        // that returns no data empties the list on screen.
                        mAdapter.setDataSource(mList);
                    }

                    @Override
                    public void onFailure(String error, int statuCode) {
                        isrequest = false;
                        mListView.onRefreshComplete();
                        mEmptyTv.setVisibility(View.VISIBLE);
                        mEmptyTv.setText("加载异常,请重新加载");
                        // The retry is attached to the empty-state text; it restarts from page 1
                        // and checks the same in-flight flag.
                        mEmptyTv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!isrequest) {
                                    mPage = 1;
                                    mMemberTypeListBiz.requestnew(mPage,
                                            mCheckedUserId, mRequestStatus, mRequestRole);
                                    isrequest = true;
                                }
                            }
                        });
                    }
                });
        // The flag is still false on first run, so page 1 is always requested here.
        if (!isrequest) {
            mMemberTypeListBiz
                    .requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    /**
     * Same page-1 reload as onRefresh, but it does nothing if called before initialize has created
     * the biz.
     */
    public void setRefresh() {
        if (mMemberTypeListBiz != null && !isrequest) {
            mPage = 1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isrequest) {
            mPage = 1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onLastItemVisible() {
        // Paging stops once the list holds fewer rows than full 20-row pages would give: after
        // pages 1 and 2 mPage is 3, so 40 rows go on to page 3 while 35 rows stop here.
        if (mList.size() < (mPage - 1) * 20) {
            return;
        }
        if (!isrequest) {
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row is looked up through the AdapterView rather than by indexing mList, which
        // accounts for any header rows the list view adds.
        OATaskMemberTypeBean.MemberDataBean item = (OATaskMemberTypeBean.MemberDataBean) adapterView
                .getItemAtPosition(position);

        Bundle bundle = new Bundle();
        bundle.putString("extra:id", item.getId());
        bundle.putInt("extra:task_list_newdata_tag", item.getIs_new());
        // extra:from_where is sent here as the int 1.
        bundle.putInt("extra:from_where", 1);
        startIntent(OATaskDetailsActivity.class, bundle);
    }
}
