/*
 * Lists one member's in-progress tasks in a paged pull-to-refresh list. initialize reads the user
 * id and name, sets up the adapter and an OATaskMemberTypeListBiz whose callback fills mList, then
 * requests page 1. isrequest keeps requests from overlapping: the initial load, pull-to-refresh,
 * setRefresh, the last-item trigger and the retry tap each check it and set it, and both callbacks
 * clear it. mPage holds the next page to fetch. It resets to 1 on every refresh and advances only
 * when a page returns rows. Tapping a row opens OATaskDetailsActivity for that task.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OATaskMemberListAdapter;
import com.app.xmmj.oa.bean.OATaskMemberTypeBean;
import com.app.xmmj.oa.biz.OATaskMemberTypeListBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;

/**成员进行中的任务列表界面*/
public class OATaskMemberTypeBListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener{
    private PullToRefreshListView mListView;
    private TextView mEmptyTv;
    private TextView mEmptysecondTv;
    private TextView mTipstv;
    private ArrayList<OATaskMemberTypeBean.MemberDataBean> mList;
    private OATaskMemberListAdapter mAdapter;
    private OATaskMemberTypeListBiz mMemberTypeListBiz;
    /**
     * The next page number to request, starting at 1.
     */
    private int mPage = 1;
    private boolean isrequest = false;
    /**
     * Sent as the role argument on every request, and never changed from null here.
     */
    private String mRequestRole = null;
    /**
     * The status argument sent with every request, fixed at "1".
     */
    private String mRequestStatus = "1";
    private String mCheckedUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_task_member_typeb_activity);
    }

    @Override
    protected void findView() {
        mTipstv = (TextView) findViewById(R.id.task_member_tips_tv);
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
        mCheckedUserId = intent.getStringExtra("extra:task_member_user_id");

        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();

        String userName = intent.getStringExtra("extra:task_member_user_name");
        // The user name extra must be present, since a null String here throws.
        StringBuilder title = new StringBuilder(userName);
        title.append("进行中的任务");
        titleBuilder.setTitleText(title.toString());

        mList = new ArrayList<>();
        mAdapter = new OATaskMemberListAdapter(ContextUtil.getContext());
        mListView.setAdapter(mAdapter);

        mMemberTypeListBiz = new OATaskMemberTypeListBiz(new OATaskMemberTypeListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OATaskMemberTypeBean taskMemberTypeBean) {
                isrequest = false;
                mListView.onRefreshComplete();
                // Rows are cleared only for a non-null page-1 result, so a null response on
                // refresh keeps the rows already loaded.
                if (mPage == 1 && taskMemberTypeBean != null){
                    mList.clear();
                }
                if (taskMemberTypeBean != null){
                    // The total count is formatted into the resource string after the "共有" prefix.
                    // The tip is shown only when the count is above zero.
                    String content=String.format(getResources().getString(R.string.oa_task_member_auditing_tv),"共有",taskMemberTypeBean.getCount());
                    mTipstv.setText(content);
                    if (taskMemberTypeBean.getCount() > 0)
                        mTipstv.setVisibility(View.VISIBLE);
                    else
                        mTipstv.setVisibility(View.GONE);
                    // A page that returns rows is appended, and mPage advances. An empty page
                    // leaves mPage unchanged, so the same page is asked for again next time.
                    if (taskMemberTypeBean.getData() != null && taskMemberTypeBean.getData().size() > 0){
                        mList.addAll(taskMemberTypeBean.getData());
                        mEmptyTv.setVisibility(View.GONE);
                        mEmptysecondTv.setVisibility(View.GONE);
                        mPage ++;
                    }else{
                        mEmptyTv.setVisibility(View.VISIBLE);
                        mEmptyTv.setText("暂无进行中的任务");
                        mEmptysecondTv.setVisibility(View.GONE);
                    }
                }else {
                    mTipstv.setVisibility(View.GONE);
                    mEmptyTv.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无进行中的任务");
                    mEmptysecondTv.setVisibility(View.GONE);
                }
                // The adapter always receives the whole accumulated list, not just the new page.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String info, int tag) {
                isrequest = false;
                mListView.onRefreshComplete();
                mTipstv.setVisibility(View.GONE);
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText("加载异常,请重新加载");
                // The retry reloads from page 1. This listener stays on mEmptyTv after later
                // successes, so tapping the empty text afterwards also triggers a reload.
                mEmptyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isrequest) {
                            mPage = 1;
                            mMemberTypeListBiz.requestnew(mPage,mCheckedUserId,mRequestStatus,mRequestRole);
                            isrequest = true;
                        }
                    }
                });
                ToastUtil.show(ContextUtil.getContext(), info);
            }
        });
        if (!isrequest){
            mMemberTypeListBiz.requestnew(mPage,mCheckedUserId,mRequestStatus,mRequestRole);
            isrequest = true;
        }
    }

    /**
     * Public reload entry. The null check skips calls made before initialize has built the biz
     * object.
     */
    public void setRefresh(){
        if (mMemberTypeListBiz != null){
            if (!isrequest){
                mPage = 1;
                mMemberTypeListBiz.requestnew(mPage,mCheckedUserId,mRequestStatus,mRequestRole);
                isrequest = true;
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isrequest) {
            mPage = 1;
            mMemberTypeListBiz.requestnew(mPage,mCheckedUserId,mRequestStatus,mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onLastItemVisible() {
        // Paging stops when fewer rows are held than full 20-row pages fetched so far. For
        // example, with mPage 3 and 35 rows, 35 < 40 returns, while 40 rows requests page 3.
        if (mList.size() < (mPage - 1) * 20)
            return;
        if (!isrequest) {
            mMemberTypeListBiz.requestnew(mPage,mCheckedUserId,mRequestStatus,mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object itemAtPosition = parent.getItemAtPosition(position);
        // The cast expects every list item to be a MemberDataBean.
        OATaskMemberTypeBean.MemberDataBean bean = (OATaskMemberTypeBean.MemberDataBean)itemAtPosition;
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", bean.getId());
        // Passes the item's is_new flag and a from_where value of 1 along to the details screen.
        bundle.putInt("extra:task_list_newdata_tag", bean.getIs_new());
        bundle.putInt("extra:from_where", 1);
        startIntent(OATaskDetailsActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back image in the title is handled, because it is the view given this listener.
        if (id == R.id.left_iv){
            finish();
        }
    }

}
