/*
 * Shows a paged, pull-to-refresh list of task members requested with status "5", using the role
 * and checked user id read from the hosting OATaskMemberTypeAListActivity. initialize builds the
 * adapter and an OATaskMemberTypeListBiz whose callback fills mList, the header tip and the
 * empty-state text, then sends the page-1 request. Pull-to-refresh, setRefresh and a tap on the
 * failure text reset mPage to 1 and reload. Reaching the last row asks for the next page. Each of
 * these paths checks and sets isrequest, which both callbacks clear, so no new request starts
 * while one is pending.
 */
package com.app.xmmj.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OATaskDetailsActivity;
import com.app.xmmj.oa.activity.OATaskMemberTypeAListActivity;
import com.app.xmmj.oa.adapter.OATaskMemberListAdapter;
import com.app.xmmj.oa.bean.OATaskMemberTypeBean;
import com.app.xmmj.oa.biz.OATaskMemberTypeListBiz;

import java.util.ArrayList;

public class OATaskTimeOutFragment extends BaseFragment implements AdapterView.OnItemClickListener , PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener{
    private OATaskMemberTypeListBiz mMemberTypeListBiz;
    private TextView mTipstv;
    private PullToRefreshListView mListView;
    /**
     * Next page number to request. It starts at 1, refreshes reset it to 1, and it advances only
     * after a response that carries rows.
     */
    private int mPage = 1;
    private ArrayList<OATaskMemberTypeBean.MemberDataBean> mList;
    private OATaskMemberListAdapter mAdapter;
    /**
     * Set right after each requestnew call and cleared in onSuccess or onFailure; every request
     * path checks it first.
     */
    private boolean isrequest = false;
    private String mRequestRole;
    private String mCheckedUserId;
    private String mRequestStatus ="5";
    private TextView mEmptyTv;
    private TextView mEmptysecondTv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.oa_task_member_type_fragment, container, false);
    }

    @Override
    protected void findView() {
        mTipstv = (TextView)findViewById(R.id.task_member_tips_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
        mEmptysecondTv =  (TextView)findViewById(R.id.second_empty_text);

    }

    @Override
    protected void initialize() {
        // Both casts throw ClassCastException unless the host is an OATaskMemberTypeAListActivity.
        // The two values are read once here and reused by every later request.
        mRequestRole = ((OATaskMemberTypeAListActivity)getContext()).getmRequestType();
        mCheckedUserId = ((OATaskMemberTypeAListActivity)getContext()).getmCheckedUserId();

        mList = new ArrayList<>();
        mAdapter = new OATaskMemberListAdapter(getContext());
        // Relies on findView having already assigned mListView.
        mListView.setAdapter(mAdapter);

        mMemberTypeListBiz = new OATaskMemberTypeListBiz(new OATaskMemberTypeListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OATaskMemberTypeBean bean) {
                // The flag is cleared before the context check, so a response that arrives with no
                // context still lets a later request start.
                isrequest = false;
                if (getContext() == null) {
                    return;
                }
                mListView.onRefreshComplete();
                // Only a page-1 response with a bean replaces the old rows; later pages append to
                // them.
                if (mPage == 1&&bean!=null) {
                    mList.clear();
                }
                if(bean!=null) {
                    if ("1".equals(mRequestRole)) {
                        // Role "1" formats oa_task_member_creat_tips_tv and any other role formats
                        // the receive template, each with the fixed label and the bean's count.
                        String contentString = String.format(getResources().getString(R.string.oa_task_member_creat_tips_tv), "已超时", bean.getCount());
                        mTipstv.setText(contentString);
                        mTipstv.setVisibility(View.VISIBLE);
                        // This overrides the visibility set just above, so the tip shows only when
                        // the count is positive.
                        if(bean.getCount()>0){
                            mTipstv.setVisibility(View.VISIBLE);
                        }else{
                            mTipstv.setVisibility(View.GONE);
                        }
                    } else {
                        String contentString = String.format(getResources().getString(R.string.oa_task_member_recive_tips_tv), "已超时", bean.getCount());
                        mTipstv.setText(contentString);
                        mTipstv.setVisibility(View.VISIBLE);
                        if(bean.getCount()>0){
                            mTipstv.setVisibility(View.VISIBLE);
                        }else{
                            mTipstv.setVisibility(View.GONE);
                        }
                    }
                    // A first page of 20 rows moves mPage from 1 to 2. An empty page leaves mPage
                    // unchanged and shows the "no tasks" text only when no earlier rows are held.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mList.addAll(bean.getData());
                        mEmptyTv.setVisibility(View.GONE);
                        mEmptysecondTv.setVisibility(View.GONE);
                        mPage++;
                    } else if (mList.isEmpty()) {
                        mEmptyTv.setVisibility(View.VISIBLE);
                        mEmptyTv.setText("暂无已超时的任务");
                        mEmptysecondTv.setVisibility(View.GONE);
                    }
                }else{
                    // A null bean hides the tip and shows the empty text but keeps mList, which
                    // still goes to the adapter below.
                    mTipstv.setVisibility(View.GONE);
                    mEmptyTv.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无已超时的任务");
                    mEmptysecondTv.setVisibility(View.GONE);
                }
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String error, int errorCode) {
                // Failure leaves mList and mPage as they were and shows a reload message in the
                // empty text.
                isrequest = false;
                mListView.onRefreshComplete();
                mTipstv.setVisibility(View.GONE);
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText("加载异常,请重新加载");
                // Each failure installs a new listener on the empty text. A tap reloads from page
                // 1 unless a request is already pending.
                mEmptyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!isrequest){
                            mPage = 1;
                            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
                            isrequest = true;
                        }
                    }
                });
                ToastUtil.show(getContext(), error);
            }
        });
        if(!isrequest){
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    /**
     * Public reload entry. The null check covers calls made before initialize has created the biz.
     */
    public void setRefresh(){
        if(mMemberTypeListBiz!=null&&!isrequest){
            mPage=1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if(!isrequest){
            mPage=1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onLastItemVisible() {
        // Treats 20 rows as a full page. If page 1 gave 20 rows, mPage is 2, the bound is 20 and
        // page 2 is requested. If it gave 13 rows, 13 < 20 and loading stops. Before any rows
        // arrive the bound is 0, so page 1 is asked for again.
        if (mList.size() < (mPage - 1) * 20) {
            return;
        }
        if(!isrequest){
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows come from the adapter as MemberDataBean. The row's id and is_new flag, plus a fixed
        // from_where of 1, go to OATaskDetailsActivity through startIntent.
        OATaskMemberTypeBean.MemberDataBean bean = (OATaskMemberTypeBean.MemberDataBean) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:id",bean.getId());
        bundle.putInt("extra:task_list_newdata_tag",bean.getIs_new());
        bundle.putInt("extra:from_where",1);
        startIntent(OATaskDetailsActivity.class,bundle);
    }
}
