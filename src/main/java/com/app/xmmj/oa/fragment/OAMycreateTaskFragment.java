/*
 * Shows a paged, pull-to-refresh list of tasks fetched through OATaskListBiz with request type "1"
 * and a member id taken from the arguments. Five paths can start a request: initialize,
 * setRefresh, onRefresh, onLastItemVisible and a tap on the empty text. Each sends one only while
 * isrequest is false, and onSuccess or onFailure clears it, so this fragment never has two of its
 * own requests pending. onSuccess replaces the rows on page 1, appends them on later pages and
 * advances mPage only when rows arrive. When the host is OATaskStatisticalIndexActivity, it also
 * passes the new-task flag and unread count to that host.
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

public class OAMycreateTaskFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, OATaskListBiz.OnCallbackListener {


    private PullToRefreshListView mListView;
    private OATaskListAdapter mAdapter;

    private ArrayList<OATaskListBean> mList;

    private OATaskListBiz mTaskListBiz;

    /**
     * Next page to request, starting at 1. It is incremented only after a page returns rows, so it
     * stays one ahead of the last page shown.
     */
    private int mPage = 1;

    private String mRequestType = "1";

    private TextView mEmptyTv;
    private TextView mEmptysecondTv;
    /**
     * True while a request is pending. Every trigger checks it, and only the success and failure
     * callbacks set it back to false.
     */
    private boolean isrequest = false;

    /**
     * Null when no arguments were given, empty when they lack the key. It is passed unchanged to
     * every request and to the details screen.
     */
    private String member_id;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        Bundle args = getArguments();
        if (args != null) {
            member_id = args.getString("extra:member_id","");
        }
        return inflater.inflate(R.layout.oa_task_type_fragment, container, false);
    }

    @Override
    protected void findView() {
       mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
        // Bounds are set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, uses the drawable's existing bounds as they are.
        Drawable drawable = getResources().getDrawable(R.drawable.work_renwu_wojiaobande_img01);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mEmptyTv.setCompoundDrawables(null, drawable, null, null);
        mEmptysecondTv = (TextView) findViewById(R.id.second_empty_text);
    }



    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mAdapter = new OATaskListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mTaskListBiz = new OATaskListBiz(this);
        if(!isrequest){
            mTaskListBiz.requestnew(mPage, mRequestType,member_id);
            isrequest = true;
        }
    }

    /**
     * 提供这个方法供它的父控件调用刷新
     */
    public void setRefresh() {
        // Does nothing until initialize has built mTaskListBiz, so a parent may call it early.
        // Otherwise it reloads from page 1.
        if (mTaskListBiz != null && !isrequest) {
            mPage = 1;
            mTaskListBiz.requestnew(mPage, mRequestType,member_id);
            isrequest = true;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if(!isrequest){
            mPage = 1;
            mTaskListBiz.requestnew(mPage, mRequestType,member_id);
            isrequest = true;
        }
    }


    @Override
    public void onLastItemVisible() {
        // Pages hold 20 rows. After one full page mPage is 2, and 20 rows is not below (2-1)*20,
        // so page 2 is requested. A first page of 15 rows gives 15 < 20, so nothing is sent.
        if (mList.size() < (mPage - 1) * 20) {
            return;
        }
        if(!isrequest){
            mTaskListBiz.requestnew(mPage, mRequestType,member_id);
            isrequest = true;
        }
      }



    @Override
    public void onSuccess(List<OATaskListBean> data, String requestType, String newtag, int taskUnreadCount) {
        // Cleared before anything else, so later triggers can request again even when this result
        // is empty.
        isrequest = false;
        mListView.onRefreshComplete();
        // Host updates need the fragment to still be added, because they cast getContext() to the
        // host. newtag must be non-null on this path.
        if(getContext() instanceof OATaskStatisticalIndexActivity){
            if(newtag.equals("1")){
                if(isAdded()){
                    ((OATaskStatisticalIndexActivity)getContext()).setCreateTag(true);
                }
            }else{
                if(isAdded()){
                    ((OATaskStatisticalIndexActivity)getContext()).setCreateTag(false);
                }
            }
            if(isAdded()) {

                ((OATaskStatisticalIndexActivity) getContext()).setMsgTips(taskUnreadCount);
            }
        }
        // mPage is still 1 only for a first load or a refresh, so the old rows are dropped and
        // replaced rather than extended.
        if (mPage == 1) {
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
        }
        if (data != null && data.size() > 0) {
            mList.addAll(data);
            mEmptyTv.setVisibility(View.GONE);
            mEmptysecondTv.setVisibility(View.GONE);
            mPage ++;
        } else {
            // An empty later page keeps the rows already shown; only an empty first page shows the
            // empty text.
            if(mPage == 1){
                mEmptyTv.setText("您目前暂无交办任务给别人");
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptysecondTv.setVisibility(View.GONE);
            }
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String message, int code, String requestType) {
        isrequest = false;
        mListView.onRefreshComplete();
        // The exact message text chooses between the no-data string resource and the load-error
        // text.
        if(message.equals("暂无数据")){
            mEmptyTv.setText(R.string.empty_create_task_info);
        }else{
            mEmptyTv.setText("加载异常,请重新加载");
        }
        // Tapping the empty text retries from page 1, under the same isrequest guard as the other
        // triggers.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isrequest){
                    mPage = 1;
                    mTaskListBiz.requestnew(mPage, mRequestType,member_id);
                    isrequest = true;
                }
            }
        });
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from the parent's getItemAtPosition, so the list's own adapter resolves
        // the position rather than mList.
        OATaskListBean bean = (OATaskListBean) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", bean.id);
        bundle.putInt("extra:task_list_newdata_tag",bean.is_new);
        bundle.putString("extra:member_id",member_id);
        startIntent(OATaskDetailsActivity.class, bundle);
    }
}
