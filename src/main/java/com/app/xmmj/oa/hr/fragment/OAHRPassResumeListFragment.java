/*
 * Lists resumes of request type 3 for the current company in a pull-to-refresh list and opens a
 * resume's detail screen when a row is tapped. initialize reads the host's permissions into
 * ispermission, binds mList to the adapter, builds a GetSendResumeListBiz whose callbacks merge
 * pages into mList, and sends the first request. Every request path checks and then sets
 * isrequest, so only one request is outstanding at a time; either callback clears the flag. Pages
 * are one-based: pull-down, setRefresh and empty-view taps reset mPage to 1, and each page with
 * rows advances it.
 */
package com.app.xmmj.oa.hr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.hr.activity.OAHRResumeDetailActivity;
import com.app.xmmj.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.xmmj.oa.hr.adapter.OAHRResumeListAdapter;
import com.app.xmmj.oa.hr.bean.OAHRResumeListBean;
import com.app.xmmj.oa.hr.biz.GetSendResumeListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;

public class OAHRPassResumeListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnClickListener {

    private String type = "2";
    private String status = "0";

    /**
     * True from the moment a request is sent until onSuccess or onFail runs; while true, pulls,
     * refreshes and empty-view taps send nothing.
     */
    private boolean isrequest = false;

    private PopupView mPopupView;
    private PullToRefreshListView mPullToRefreshListView;
    private OAHRResumeListAdapter mAdapter;
    private OAEmptyView mEmptyView;//空布局
    private ArrayList<OAHRResumeListBean.ResumeRecive> mList;
    private ApproveListBean mApproveListBean;
    private GetSendResumeListBiz mGetSendResumeListBiz;
    /**
     * Optional receiver, set by the owner through setMsgListener, of the red count, the first
     * row's is_new value and the request type after each page with rows.
     */
    private OAHRResumeListFragment.OnMsgListener msgListener;
    /**
     * Sent as the type argument of every request and passed back to msgListener.
     */
    private int isrequesttype = 3;
    /**
     * Set to 1 when the host grants edit or read permission, otherwise 0; it is sent with each
     * request.
     */
    private int ispermission = 0;
    /**
     * One-based index of the next page; a new instance first asks for page 1.
     */
    private int mPage = 1;
    private int mPagesize = 100;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static OAHRPassResumeListFragment newInstance() {
        OAHRPassResumeListFragment fragment = new OAHRPassResumeListFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    public void setMsgListener(OAHRResumeListFragment.OnMsgListener msgListener) {
        this.msgListener = msgListener;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.fragment_oa_hr_reciver_list, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.receiver_pull_lv);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);

    }

    @Override
    protected void initialize() {
        // Permissions come from the host only when it is an OAHRStatisticalIndexActivity; any
        // other host leaves ispermission at 0.
        if (getActivity() instanceof OAHRStatisticalIndexActivity) {

            if (((OAHRStatisticalIndexActivity) getActivity()).ismPermission() || ((OAHRStatisticalIndexActivity) getActivity()).ismReadPermission())
                ispermission = 1;
            else ispermission = 0;
        }
        mList = new ArrayList<>();
        mAdapter = new OAHRResumeListAdapter(getContext());
        mPullToRefreshListView.setAdapter(mAdapter);
        // The same mList is handed to the adapter here and again after every response.
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(getView());
        mGetSendResumeListBiz = new GetSendResumeListBiz(new GetSendResumeListBiz.OnListener() {
            @Override
            public void onSuccess(OAHRResumeListBean oaHRResumeListBean) {
                mPullToRefreshListView.onRefreshComplete();
                isrequest = false;
                // Page 1 means a fresh load, so earlier rows are dropped before the new ones are
                // added.
                if (mPage == 1 && mList != null) {
                    mList.clear();
                }
                if (oaHRResumeListBean.getData() != null && oaHRResumeListBean.getData().size() > 0) {
                    mList.addAll(oaHRResumeListBean.getData());
                    mEmptyView.setVisible(false);
                    mPage += 1;
                    // The message is reported only while the fragment is attached and a listener
                    // is set; reading get(0) works because the page was just checked to be
                    // non-empty.
                    if (isAdded())
                        if (msgListener != null)
                            msgListener.setmsg(oaHRResumeListBean.getRed_count(), oaHRResumeListBean.getData().get(0).getIs_new(), isrequesttype);
                } else if (mList == null || mList.size() <= 0) {
                    mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                    mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    // Tapping the empty view reloads from page 1 unless a request is already out.
                    mEmptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mEmptyView.setVisible(false);
                            mPage = 1;
                            if (!(isrequest)) {
                                mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
                                isrequest = true;
                            }
                        }
                    });
                }
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(final String errorMsg, int errorNo) {
                mPullToRefreshListView.onRefreshComplete();
                isrequest = false;
                mPullToRefreshListView.onRefreshComplete();
                isrequest = false;
                // Failure keeps any loaded rows but shows the empty view with a reload prompt;
                // tapping it restarts from page 1.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mPage = 1;
                        if (!(isrequest)) {
                            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
                            isrequest = true;
                        }
                    }
                });
                ToastUtil.show(getContext(), errorMsg);
            }
        });
        // First load, for page 1 on a new instance.
        if (!(isrequest)) {
            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), OAHRResumeDetailActivity.class);
        // Subtracts one to skip the list's header row; request code 256 marks the detail screen's
        // result.
        intent.putExtra("extra:id", mAdapter.getItem(position - 1).getId());
        startActivityForResult(intent, 256);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!(isrequest)) {
            mPage = 1;
            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
            isrequest = true;
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for mPage, which already points past the last loaded page; for example,
        // after pages 1 and 2 it requests page 3.
        if (!(isrequest)) {
            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
            isrequest = true;
        }
    }

    /**
     * Reloads from page 1 when asked from outside; it does nothing before initialize creates the
     * biz or while a request is out.
     */
    public void setRefresh() {
        if (mGetSendResumeListBiz != null) {
            if (!(isrequest)) {
                mPage = 1;
                mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
                isrequest = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
