/*
 * Lists task members in the passed state (status "3") in a pull-to-refresh list, paging in 20-row
 * steps, and shows a count tip whose wording depends on the role. initialize takes the role and
 * checked user id from the host activity, creates the list biz and sends the page-1 request.
 * onRefresh, setRefresh and the retry tap reset to page 1, while onLastItemVisible fetches the
 * next page. These paths share mPage, mList and the isrequest flag, so only one request runs at a
 * time and its callback decides whether rows replace or extend the list. Tapping a row opens the
 * task details screen.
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

public class OATaskMemberPassFragment extends BaseFragment implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener {

    /**
     * Next page to request; starts at 1 and grows by one per reply that carries rows, so it equals
     * one more than the number of non-empty pages loaded.
     */
    private int mPage=1;
    private PullToRefreshListView mListView;
    private TextView mEmptyTv;
    private TextView mEmptysecondTv;
    /**
     * Accumulated rows since the last page-1 reply; this same list is passed to the adapter after
     * every success.
     */
    private ArrayList<OATaskMemberTypeBean.MemberDataBean> mList;
    private OATaskMemberListAdapter mAdapter;
    /**
     * True while a request is out; cleared at the start of both callbacks and checked by every
     * trigger, so extra triggers during a load are dropped.
     */
    private boolean isrequest=false;
    private OATaskMemberTypeListBiz mMemberTypeListBiz;
    private String mRequestRole,mCheckedUserId;

    /**
     * Status sent with every request from this tab.
     */
    private String mRequestStatus="3";//已通过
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
        // Casting the context requires the host to be OATaskMemberTypeAListActivity; role and user
        // id are read once here and used for all later requests.
        mRequestRole=((OATaskMemberTypeAListActivity)getContext()).getmRequestType();
        mCheckedUserId=((OATaskMemberTypeAListActivity)getContext()).getmCheckedUserId();
        mList=new ArrayList<>();
        mAdapter=new OATaskMemberListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mMemberTypeListBiz= new OATaskMemberTypeListBiz(new OATaskMemberTypeListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OATaskMemberTypeBean mOATaskMemberTypeBean) {
                // Reset before the detached check so a late reply still frees the flag.
                isrequest=false;
                // A null context means the fragment is detached; the reply is dropped before any
                // view or resource is used.
                if (getContext() == null) {
                    return;
                }
                mListView.onRefreshComplete();
                // Page-1 replies clear the list first, so refresh and retry show fresh rows only;
                // a null bean on page 1 leaves the old rows.
                if (mPage==1){
                    if (mOATaskMemberTypeBean!=null){
                        mList.clear();
                    }
                }
                if (mOATaskMemberTypeBean!=null){
                    // Three roles pick a tip text: "1" the creator text, "6" the receiver text,
                    // "5" the pass text, each filled with the status word and total count and
                    // shown only when the count is above zero. Any other role leaves the tip text
                    // and visibility as they were.
                    if ("1".equals(mRequestRole)){//创建的任务
                        String format=String.format(getResources().getString(R.string.oa_task_member_creat_tips_tv),"已通过",mOATaskMemberTypeBean.getCount());
                        mTipstv.setText(format);
                        mTipstv.setVisibility(View.VISIBLE);
                        if (mOATaskMemberTypeBean.getCount()>0){
                            mTipstv.setVisibility(View.VISIBLE);
                        }else {
                            mTipstv.setVisibility(View.GONE);
                        }
                    }else if ("6".equals(mRequestRole)){//接收的任务
                        String format=String.format(getResources().getString(R.string.oa_task_member_recive_tips_tv),"已通过",mOATaskMemberTypeBean.getCount());
                        mTipstv.setText(format);
                        mTipstv.setVisibility(View.VISIBLE);
                        if (mOATaskMemberTypeBean.getCount()>0){
                            mTipstv.setVisibility(View.VISIBLE);
                        }else {
                            mTipstv.setVisibility(View.GONE);
                        }
                    }else if ("5".equals(mRequestRole)){
                        String format=String.format(getResources().getString(R.string.oa_task_member_pass_tips_tv),"已通过",mOATaskMemberTypeBean.getCount());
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
                        // Moves on only when rows arrived; an empty reply keeps mPage, so a later
                        // scroll-to-end repeats the same page.
                        mPage++;
                    }else if (mList.isEmpty()){
                        // Only with no rows loaded; a later page that comes back empty leaves the
                        // rows already loaded without the empty text.
                        mEmptyTv.setVisibility(View.VISIBLE);
                        mEmptyTv.setText("暂无已通过的任务");
                        mEmptysecondTv.setVisibility(View.GONE);
                    }
                }else {
                    // A null bean hides the tip and shows the empty text without touching mList,
                    // so rows already loaded remain in the adapter.
                    mTipstv.setVisibility(View.GONE);
                    mEmptyTv.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无已通过的任务");
                    mEmptysecondTv.setVisibility(View.GONE);
                }
                // Done on every success path so the list view always matches mList.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String message, int code) {
                // Any failure, on any page, hides the tip and shows the retry text; loaded rows
                // are left in place.
                isrequest=false;
                mListView.onRefreshComplete();
                mTipstv.setVisibility(View.GONE);
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText("加载异常,请重新加载");
                // The retry tap goes back to page 1 so its reply replaces the list; the flag check
                // drops taps while a request is running.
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
        // First load, using mPage, which is 1 on a new fragment.
        if (!isrequest){
            mMemberTypeListBiz.requestnew(mPage,mCheckedUserId,mRequestStatus,mRequestRole);
            isrequest=true;
        }
    }

    /**
     * Host-called reload; does nothing when initialize has not yet built the biz or a request is
     * already running.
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
        // Asks for more only while every page so far was full at 20 rows. Example: three pages of
        // 20 give mPage 4 and 60 rows, and 60 is not below 3 times 20, so page 4 is requested; if
        // the third page had held 5 rows, 45 < 60 and loading stops.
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
        // The item comes from the adapter view, which must yield MemberDataBean rows for the cast
        // to hold.
        OATaskMemberTypeBean.MemberDataBean item= (OATaskMemberTypeBean.MemberDataBean) parent.getItemAtPosition(position);
        Bundle bundle=new Bundle();
        // Opens details with the task id, the row's new-data flag and a source marker of 1 under
        // these keys.
        bundle.putString("extra:id",item.getId());
        bundle.putInt("extra:task_list_newdata_tag",item.getIs_new());
        bundle.putInt("extra:from_where",1);
        startIntent(OATaskDetailsActivity.class,bundle);
    }
}
