/*
 * Lists task members in the passed state (status "2" here is completed; this tab sends "2") in a
 * pull-to-refresh list, loading 20-row pages as the user scrolls. initialize reads the role and
 * checked user id from the host activity, builds the list biz and sends the page-1 request.
 * onRefresh, setRefresh and the retry tap restart at page 1, while onLastItemVisible asks for the
 * next page. All of them share mPage, mList and the isrequest flag, which stops a second request
 * from starting until the callback for the current one arrives. Tapping a row opens the task
 * details screen.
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

public class OATaskMemberCompleteFragment extends BaseFragment implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener{

    /**
     * Number of the next page to request; it starts at 1 and rises by one only when a reply
     * carries rows, so after n non-empty pages it is n+1.
     */
    private int mPage=1;
    private PullToRefreshListView mListView;
    private TextView mEmptyTv;
    private TextView mEmptysecondTv;
    /**
     * Rows from every page loaded since the last page-1 reply, in arrival order; the adapter is
     * handed this same list after each success.
     */
    private ArrayList<OATaskMemberTypeBean.MemberDataBean> mList;
    private OATaskMemberListAdapter mAdapter;
    /**
     * Set when a request is sent and cleared first in both callbacks; every trigger checks it, so
     * taps, pulls and scroll-to-end during a load are dropped, not queued.
     */
    private boolean isrequest=false;
    private OATaskMemberTypeListBiz mMemberTypeListBiz;
    private String mRequestRole,mCheckedUserId;

    /**
     * Status sent with every request from this tab.
     */
    private String mRequestStatus="2";//已完成
    private TextView mTipstv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.oa_task_member_type_fragment, container, false);
    }

    @Override
    protected void findView() {
        mTipstv= (TextView) findViewById(R.id.task_member_tips_tv);
        mListView= (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv= (TextView) findViewById(R.id.first_empty_text);
        mEmptysecondTv= (TextView) findViewById(R.id.second_empty_text);
    }

    @Override
    protected void initialize() {
        // The host must be OATaskMemberTypeAListActivity or this cast throws; role and user id are
        // read once here and reused for every later request.
        mRequestRole=((OATaskMemberTypeAListActivity)getContext()).getmRequestType();
        mCheckedUserId=((OATaskMemberTypeAListActivity)getContext()).getmCheckedUserId();
        mList=new ArrayList<>();
        mAdapter=new OATaskMemberListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mMemberTypeListBiz= new OATaskMemberTypeListBiz(new OATaskMemberTypeListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OATaskMemberTypeBean mOATaskMemberTypeBean) {
                // Cleared before the detached check, so a reply that arrives after the fragment
                // has left does not leave the flag set.
                isrequest=false;
                // No context means the fragment is detached, so views and resources are not
                // touched and the reply is dropped.
                if (getContext() == null) {
                    return;
                }
                mListView.onRefreshComplete();
                // A page-1 reply replaces the rows instead of appending, which is how refresh and
                // retry drop the old list; a null bean on page 1 keeps them.
                if (mPage==1){
                    if (mOATaskMemberTypeBean!=null){
                        mList.clear();
                    }
                }
                if (mOATaskMemberTypeBean!=null){
                    // Role "1" uses the creator tip text and any other role the receiver text;
                    // both fill in the status word and the total count, and the tip shows only
                    // when that count is above zero.
                    if ("1".equals(mRequestRole)){//创建的任务
                        String format=String.format(getResources().getString(R.string.oa_task_member_creat_tips_tv),"已完成",mOATaskMemberTypeBean.getCount());
                        mTipstv.setText(format);
                        if (mOATaskMemberTypeBean.getCount()>0){
                            mTipstv.setVisibility(View.VISIBLE);
                        }else {
                            mTipstv.setVisibility(View.GONE);
                        }
                    }else {//接收的任务
                        String format=String.format(getResources().getString(R.string.oa_task_member_recive_tips_tv),"已完成",mOATaskMemberTypeBean.getCount());
                        mTipstv.setText(format);
                        mTipstv.setVisibility(View.VISIBLE);
                        if (mOATaskMemberTypeBean.getCount()>0){
                            mTipstv.setVisibility(View.VISIBLE);
                        }else {
                            mTipstv.setVisibility(View.GONE);
                        }
                    }
                    if (mOATaskMemberTypeBean.getData()!=null&&mOATaskMemberTypeBean.getData().size()>0){
                        mList.addAll(mOATaskMemberTypeBean.getData());
                        mEmptyTv.setVisibility(View.GONE);
                        mEmptysecondTv.setVisibility(View.GONE);
                        // Advances only after real rows arrive, so an empty reply leaves mPage
                        // unchanged and the next scroll-to-end asks for the same page again.
                        mPage++;
                    }else if (mList.isEmpty()){
                        // Only with no rows loaded; a later page that comes back empty leaves the
                        // rows already loaded without the empty text.
                        mEmptyTv.setVisibility(View.VISIBLE);
                        mEmptyTv.setText("暂无已完成的任务");
                        mEmptysecondTv.setVisibility(View.GONE);
                    }
                }else {
                    // A null bean hides the tip and shows the empty text, but mList is left as it
                    // was, so the adapter below keeps any rows already loaded.
                    mTipstv.setVisibility(View.GONE);
                    mEmptyTv.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无已完成的任务");
                    mEmptysecondTv.setVisibility(View.GONE);
                }
                // Runs on every success path, including the empty ones, so the list view always
                // reflects mList.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String message, int code) {
                // Any failure, on any page, hides the tip and shows the retry text; rows already
                // loaded stay in the adapter.
                isrequest=false;
                mListView.onRefreshComplete();
                mTipstv.setVisibility(View.GONE);
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText("加载异常,请重新加载");
                // A tap restarts from page 1 so its reply replaces the list; taps while a request
                // is still running are ignored by the flag check.
                mEmptyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isrequest){
                            mPage=1;
                            mMemberTypeListBiz.requestnew(mPage,mCheckedUserId,mRequestStatus,mRequestRole);
                            isrequest=true;
                        }
                    }
                });
                ToastUtil.show(getContext(),message);
            }
        });
        // Sends the first load with mPage, which is 1 on a new fragment.
        if (!isrequest){
            mMemberTypeListBiz.requestnew(mPage,mCheckedUserId,mRequestStatus,mRequestRole);
            isrequest=true;
        }
    }

    /**
     * Reload entry point for the host; the null check covers a call before initialize has built
     * the biz, in which case nothing happens.
     */
    public void setRefresh() {
        if (mMemberTypeListBiz!=null){
            if (!isrequest){
                mPage=1;
                mMemberTypeListBiz.requestnew(mPage,mCheckedUserId,mRequestStatus,mRequestRole);
                isrequest=true;
            }
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isrequest){
            mPage=1;
            mMemberTypeListBiz.requestnew(mPage,mCheckedUserId,mRequestStatus,mRequestRole);
            isrequest=true;
        }
    }

    @Override
    public void onLastItemVisible() {
        // Loads more only while every page so far came back full at 20 rows. Example: page 1
        // returned 20 rows, so mPage is 2 and 20 is not below 2-1 times 20, so page 2 is
        // requested; had it returned 12, 12 < 20 and no more pages are asked for.
        if (mList.size()<(mPage-1)*20){
            return;
        }
        if (!isrequest){
            mMemberTypeListBiz.requestnew(mPage,mCheckedUserId,mRequestStatus,mRequestRole);
            isrequest=true;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row bean comes from the adapter view; the cast assumes the adapter yields
        // MemberDataBean items.
        OATaskMemberTypeBean.MemberDataBean item= (OATaskMemberTypeBean.MemberDataBean) parent.getItemAtPosition(position);
        Bundle bundle=new Bundle();
        // The details screen gets the task id, the row's new-data flag and a source marker of 1
        // under these keys.
        bundle.putString("extra:id",item.getId());
        bundle.putInt("extra:task_list_newdata_tag",item.getIs_new());
        bundle.putInt("extra:from_where",1);
        startIntent(OATaskDetailsActivity.class,bundle);
    }
}
