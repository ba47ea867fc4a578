/*
 * Shows the organisation approvals copied to the current user (request type "3") as a
 * pull-to-refresh list that ApproveListBiz loads page by page. Every load goes through request(),
 * and the isrequest flag keeps it to one call in flight until a callback clears it. mPage is the
 * next page to ask for: a fresh load resets it to 1 and each non-empty page advances it. Page 1
 * replaces the rows and later pages append to them. Each result also pushes the first row's new
 * state and the unread count onto shared events.
 */
package com.app.xmmj.oa.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.ApproveGroupDetailsActivity;
import com.app.xmmj.oa.activity.OAApproveNewListActivity;
import com.app.xmmj.oa.adapter.ApproveGroupListAdapter;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.biz.ApproveListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织审批：抄送我的列表（类型"3"，不分状态）
 */
public class OaGroupApproveNoticyToMeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener, ApproveListBiz.Callback {

    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Next page to request; it grows only after a page comes back with rows.
     */
    private int mPage = 1;
    /**
     * Rows shown; created once in initialize() and handed to the adapter again after every result.
     */
    private ArrayList<ApproveListBean> mList;
    private ApproveGroupListAdapter mAdapter;
    private ApproveListBiz mApproveListBiz;
    private OAEmptyView mEmptyView;
    private String type = "3";
    private String status = "";
    /**
     * True while a page request is outstanding; request() sets it and both callbacks clear it, so
     * any new callback path must clear it too or loading stops.
     */
    private boolean isrequest = false;

    public static OaGroupApproveNoticyToMeFragment newInstance() {
        OaGroupApproveNoticyToMeFragment fragment = new OaGroupApproveNoticyToMeFragment();
        // Gives the fragment an empty argument bundle, so getArguments() is not null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_approve_type_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.approve_pull_lv);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches mPage.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // The list, adapter and empty view are built before the first request() because the
        // callbacks use all three.
        mList = new ArrayList<>();
        mAdapter = new ApproveGroupListAdapter(getContext());
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(getView());
        mEmptyView.setImage(R.drawable.work_shenpi_zhihuiwode_img01);
        mApproveListBiz = new ApproveListBiz(this);
        request();
    }

    /**
     * Loads mPage only when no load is running; a pull made while one is in flight is dropped, not
     * queued.
     */
    private void request() {
        if (!isrequest) {
            isrequest = true;
            mApproveListBiz.request(mPage, type, status);
        }
    }

    /**
     * Reloads from page 1, for the empty-view retry. It does nothing before initialize() has made
     * the biz, or while a load runs, so mPage is never reset under a request that is still
     * answering for another page.
     */
    public void setRefresh() {
        if (mApproveListBiz != null && !isrequest) {
            mPage = 1;
            request();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApproveListBean bean = (ApproveListBean) parent.getItemAtPosition(position);
        Bundle data = new Bundle();
        data.putString("extra:id", bean.id);
        // The title extra is put only when approve_type is non-empty, so otherwise the detail
        // screen gets no title.
        if (!TextUtils.isEmpty(bean.approve_type)) {
            data.putString("extra:title", bean.approve_type);
        }
        data.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
        startActivityForResult(ApproveGroupDetailsActivity.class, data, 0x100);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // mPage is reset only when idle; resetting during a load would make that load's result
        // count as page 1 and clear the list, and request() skips the call anyway.
        if (!isrequest) {
            mPage = 1;
        }
        request();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // mPage already points past the last page received, so this asks for the next one.
        request();
    }

    @Override
    public void onSuccess(int unreadCount, List<ApproveListBean> list, int noticyCount) {
        mPullToRefreshListView.onRefreshComplete();
        // Cleared before anything else so a tap on the empty view can start a reload.
        isrequest = false;
        if (list != null && list.size() != 0) {
            // The red dot follows only the first row: it is on when that row has is_new or
            // new_read equal to 1.
            Event.UNREADREDDOT4.onNext(list.get(0).is_new == 1 || list.get(0).new_read == 1);
        }
        Event.UNREADCOUNT.onNext(unreadCount);
        // Page 1 replaces the rows, so a refresh drops entries no longer returned. Example: 20
        // rows shown with mPage 2, and an empty page comes back: the rows and mPage stay as they
        // were. An empty page 1 instead clears the list and shows the empty view.
        if (mPage == 1) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            mPage++;
        } else if (mList.isEmpty()) {
            mEmptyView.setVisible(true).setFirstText(R.string.empty_notice_me_approve_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEmptyView.setVisible(false);
                    setRefresh();
                }
            });
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String error, int errorCode) {
        mPullToRefreshListView.onRefreshComplete();
        isrequest = false;
        // Unlike an empty result, a failure shows the empty view even over rows already listed,
        // with a retry that reloads from page 1.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setVisible(false);
                setRefresh();
            }
        });
        ToastUtil.show(getContext(), error);
    }
}
