/*
 * Lists task members requested with status "6" in a pull-to-refresh list that pages as the user
 * scrolls, taking the role and checked user id from the hosting OATaskMemberTypeAListActivity. An
 * OATaskMemberTypeListBiz built in initialize sends requests, and its callback merges rows into
 * mList, sets a role-dependent tip and toggles the empty-state text. Page 1 is requested at start,
 * and again on pull-to-refresh, setRefresh or a tap on the failure text. The last visible row
 * triggers the next page. isrequest is checked before and set after every requestnew call and
 * cleared by both callbacks, so requests never overlap.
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

public class OATaskUnPassFragment extends BaseFragment implements AdapterView.OnItemClickListener , PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener{
    private OATaskMemberTypeListBiz mMemberTypeListBiz;
    private TextView mTipstv;
    private PullToRefreshListView mListView;
    /**
     * Page to request next. It begins at 1, goes back to 1 on refresh, and is incremented only
     * when a response brings rows.
     */
    private int mPage = 1;
    private ArrayList<OATaskMemberTypeBean.MemberDataBean> mList;
    private OATaskMemberListAdapter mAdapter;
    /**
     * Set just after each requestnew call and cleared when either callback runs; all request paths
     * test it before sending.
     */
    private boolean isrequest = false;
    private String mRequestRole;
    private String mCheckedUserId;
    private String mRequestStatus="6";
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
        // These casts fail with ClassCastException under any other host activity. The role and
        // user id are read once and passed unchanged to every request.
        mRequestRole = ((OATaskMemberTypeAListActivity)getContext()).getmRequestType();
        mCheckedUserId = ((OATaskMemberTypeAListActivity)getContext()).getmCheckedUserId();
        mList = new ArrayList<>();
        mAdapter = new OATaskMemberListAdapter(getContext());
        // mListView must already have been assigned by findView.
        mListView.setAdapter(mAdapter);

        mMemberTypeListBiz = new OATaskMemberTypeListBiz(new OATaskMemberTypeListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OATaskMemberTypeBean bean) {
                // Cleared before the null-context return, so a late response does not block later
                // requests.
                isrequest = false;
                if (getContext() == null) {
                    return;
                }
                mListView.onRefreshComplete();
                // Old rows are dropped only for a page-1 response that has a bean; other pages
                // append.
                if (mPage == 1&&bean!=null) {
                    mList.clear();
                }
                if(bean!=null) {
                    if ("1".equals(mRequestRole)) {
                        // The role picks the template: "1" uses the creat template, "6" the recive
                        // template and "5" the pass template. Any other role leaves the tip text
                        // and visibility as they were.
                        String contentString = String.format(getContext().getResources().getString(R.string.oa_task_member_creat_tips_tv), "未通过", bean.getCount());
                        mTipstv.setText(contentString);
                        mTipstv.setVisibility(View.VISIBLE);
                        // The visibility set on the line above is replaced here, so the tip stays
                        // visible only when the count is above zero.
                        if(bean.getCount()>0){
                            mTipstv.setVisibility(View.VISIBLE);
                        }else{
                            mTipstv.setVisibility(View.GONE);
                        }
                    } else if("6".equals(mRequestRole)) {
                        String contentString = String.format(getResources().getString(R.string.oa_task_member_recive_tips_tv), "未通过", bean.getCount());
                        mTipstv.setText(contentString);
                        mTipstv.setVisibility(View.VISIBLE);
                        if(bean.getCount()>0){
                            mTipstv.setVisibility(View.VISIBLE);
                        }else{
                            mTipstv.setVisibility(View.GONE);
                        }
                    }else if("5".equals(mRequestRole)) {
                        String contentString = String.format(getResources().getString(R.string.oa_task_member_pass_tips_tv), "未通过", bean.getCount());
                        mTipstv.setText(contentString);
                        mTipstv.setVisibility(View.VISIBLE);
                        if(bean.getCount()>0){
                            mTipstv.setVisibility(View.VISIBLE);
                        }else{
                            mTipstv.setVisibility(View.GONE);
                        }
                    }
                    // Rows are appended and mPage advanced only when data is non-empty. For
                    // example, 20 rows on page 1 make mPage 2. With no data, the "no tasks" text
                    // appears only if mList is still empty.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mList.addAll(bean.getData());
                        mEmptyTv.setVisibility(View.GONE);
                        mEmptysecondTv.setVisibility(View.GONE);
                        mPage++;
                    } else if (mList.isEmpty()) {
                        mEmptyTv.setVisibility(View.VISIBLE);
                        mEmptyTv.setText("暂无未通过的任务");
                        mEmptysecondTv.setVisibility(View.GONE);
                    }
                }else{
                    // A null bean hides the tip and shows the empty text without clearing mList;
                    // the adapter below still receives it.
                    mTipstv.setVisibility(View.GONE);
                    mEmptyTv.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无未通过的任务");
                    mEmptysecondTv.setVisibility(View.GONE);
                }
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String error, int errorCode) {
                // On failure mList and mPage keep their values, the tip is hidden and a reload
                // message replaces the empty text.
                isrequest = false;
                mListView.onRefreshComplete();
                mTipstv.setVisibility(View.GONE);
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText("加载异常,请重新加载");
                // Each failure replaces the empty text's click listener; a tap requests page 1
                // again when nothing is pending.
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
     * Lets callers outside the fragment force a reload. The biz null check guards calls made
     * before initialize.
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
        // A full page is taken as 20 rows. After page 1 returns 20 rows, mPage is 2, the bound is
        // 20 and page 2 is fetched. After 7 rows, 7 < 20 ends paging. With no rows yet, the bound
        // is 0 and page 1 is fetched again.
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
        // Each row is a MemberDataBean. Its id and is_new value, and from_where fixed at 1, are
        // put in the bundle passed to startIntent for OATaskDetailsActivity.
        OATaskMemberTypeBean.MemberDataBean bean = (OATaskMemberTypeBean.MemberDataBean) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:id",bean.getId());
        bundle.putInt("extra:task_list_newdata_tag",bean.getIs_new());
        bundle.putInt("extra:from_where",1);
        startIntent(OATaskDetailsActivity.class,bundle);
    }
}
