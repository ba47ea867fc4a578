/*
 * Shows a paged, pull-to-refresh list of tasks fetched with request type "2" for the member id
 * from the arguments, and opens a task's details when a row is tapped. The first load, pull-down,
 * the public setRefresh, the empty-text retry and scroll-to-end all call OATaskListBiz.requestnew.
 * Each checks and sets the shared isrequest flag, so only one request is pending at a time.
 * Replies arrive in onSuccess or onFailure, which clear the flag, stop the spinner and update
 * mList, mPage and the empty texts. When the host is OATaskStatisticalIndexActivity, onSuccess
 * also passes it the receive tag and the unread count.
 */
package com.app.xmmj.oa.fragment;

import android.graphics.drawable.Drawable;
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
import com.app.xmmj.oa.activity.OATaskStatisticalIndexActivity;
import com.app.xmmj.oa.adapter.OATaskListAdapter;
import com.app.xmmj.oa.bean.OATaskListBean;
import com.app.xmmj.oa.biz.OATaskListBiz;

import java.util.ArrayList;
import java.util.List;

public class OAMyReciveTaskFragment extends BaseFragment
                                    implements AdapterView.OnItemClickListener,
                                                PullToRefreshBase.OnRefreshListener<ListView>,
                                                PullToRefreshBase.OnLastItemVisibleListener,
                                                OATaskListBiz.OnCallbackListener{

    private PullToRefreshListView mListView;
    private OATaskListAdapter mAdapter;
    private ArrayList<OATaskListBean> mList;
    /**
     * Next page to request. It is reset to 1 for a full reload and advanced only after a non-empty
     * page arrives, so it stays one past the last page loaded.
     */
    private int mPage = 1;
    private String mRequestType = "2";
    /**
     * True from sending a request until onSuccess or onFailure runs; every request site checks it,
     * so requests never stack.
     */
    private boolean isrequest = false;
    private OATaskListBiz mTaskListBiz;
    private TextView mEmptyTv;
    private TextView mEmptysecondTv;
    /**
     * Sent with every list request and forwarded to the details screen.
     */
    private String member_id="";

    @Override
    protected View onCreateView(LayoutInflater layout, ViewGroup container,
                                Bundle savedInstanceState, String tag) {
        Bundle bun = getArguments();
        if (bun != null) {
            // A missing key keeps the empty default rather than null.
            member_id = bun.getString("extra:member_id", "");

        }
        return layout.inflate(R.layout.oa_task_type_fragment, container,false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
        @SuppressWarnings("deprecation")
        Drawable draw = getResources().getDrawable(R.drawable.work_renwu_jiaobanwode_img02);
        // setCompoundDrawables draws nothing without bounds, so the image is sized to its minimum
        // size before it is placed above the empty text.
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        mEmptyTv.setCompoundDrawables(null, draw, null, null);
        mEmptysecondTv = (TextView) findViewById(R.id.second_empty_text);

    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mAdapter = new OATaskListAdapter(getContext());
        mListView.setAdapter(mAdapter);

        mTaskListBiz = new OATaskListBiz(this);

        if (!isrequest) {
            mTaskListBiz.requestnew(mPage,mRequestType,member_id);
            isrequest = true;
        }
    }

    /**
     * Lets the host reload page 1; does nothing before initialize has created mTaskListBiz, or
     * while a request is pending.
     */
    public void setRefresh() {
        if (mTaskListBiz != null) {
            if (!isrequest) {
                mPage = 1;
                mTaskListBiz.requestnew(mPage,mRequestType,member_id);
                isrequest = true;
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> arg0) {
        if (!isrequest) {
            mPage = 1;
            mTaskListBiz.requestnew(mPage,mRequestType,member_id);
            isrequest = true;
        }
    }

    @Override
    public void onLastItemVisible() {
        // pages hold 20 items; only load more when the loaded pages were full
        if (mList.size() >= (mPage - 1) * 20) {
            // Example: after one full page, mPage is 2 and 20 items meet the threshold of 20, so
            // page 2 is requested; a first page of 8 items falls short and nothing more is
            // requested.
            if (!isrequest) {
                mTaskListBiz.requestnew(mPage,mRequestType,member_id);
                isrequest = true;
            }
        }
    }

    @Override
    public void onSuccess(List<OATaskListBean> tasks, String requestType, String isNew, int taskUnreadCount) {
        // Cleared first, so a refresh or scroll can request again whatever the reply holds.
        isrequest = false;
        mListView.onRefreshComplete();
        if (getContext() instanceof OATaskStatisticalIndexActivity) {
            // Host updates run only while attached; isNew "1" turns the receive tag on and any
            // other value turns it off.
            if (isAdded()){if (isNew.equals("1")) {
                ((OATaskStatisticalIndexActivity) getContext()).setReceiveTag(true);
            } else {
                ((OATaskStatisticalIndexActivity) getContext()).setReceiveTag(false);
            }}
            if (isAdded()){((OATaskStatisticalIndexActivity) getContext()).setMsgTips(taskUnreadCount);}
        }
        // A page 1 reply replaces the list, so old rows are dropped before adding; later pages
        // append.
        if (mPage == 1) {
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
        }
        if (tasks!=null && tasks.size() > 0) {
            mList.addAll(tasks);
            mEmptyTv.setVisibility(View.GONE);
            mEmptysecondTv.setVisibility(View.GONE);
            // Only a non-empty page advances mPage, so an empty later page leaves it unchanged and
            // the end-of-list check keeps asking for that same page.
            mPage++;
        } else {
            // An empty reply shows the empty text, here from a string resource, only on page 1; an
            // empty later page leaves the loaded rows visible.
            if (mPage == 1) {
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText(R.string.empty_recive_task_info);
                mEmptysecondTv.setVisibility(View.GONE);
            }
        }
        // Runs on every success, so the view follows the cleared or extended list.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String message, int state, String currentRole) {
        isrequest = false;
        mListView.onRefreshComplete();
        // The fixed no-data message gets its own literal empty text; any other message shows the
        // reload prompt.
        if (message.equals("暂无数据")) {
            mEmptyTv.setText("目前暂无交办我的任务");
        }else {
            mEmptyTv.setText("加载异常,请重新加载");
        }
        // Tapping the empty text reloads from page 1, and is skipped while a request is pending.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isrequest) {
                    mPage = 1;
                    mTaskListBiz.requestnew(mPage,mRequestType,member_id);
                    isrequest = true;
                }
            }
        });
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position comes from the inner ListView the listener was set on in findView.
        OATaskListBean task = (OATaskListBean) adapterView.getItemAtPosition(i);
        Bundle bun = new Bundle();
        // The task id, its is_new flag and the member id go on to the details screen.
        bun.putString("extra:id", task.id);
        bun.putInt("extra:task_list_newdata_tag", task.is_new);
        bun.putString("extra:member_id", member_id);
        startIntent(OATaskDetailsActivity.class,bun);
    }
}
