/*
 * Shows a paged, pull-to-refresh list of received reports for the member id from the arguments,
 * and opens report details on a tap. All loads go through setRequest, which records the requested
 * page in mRequestPage and is skipped while isrequest is set. onRefresh, setRefresh and the retry
 * click reset mPage to 1 even while a request is pending. So onSuccess and onFailure first compare
 * mRequestPage with mPage, and on a mismatch they drop the outdated reply and request the current
 * page. On success the host, cast to ReportActivity, receives the red-label flag and the unread
 * count.
 */
package com.app.xmmj.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OAReportDetailsActivity;
import com.app.xmmj.oa.activity.ReportActivity;
import com.app.xmmj.oa.activity.ReportReleaseActivity;
import com.app.xmmj.oa.adapter.OAReciveReportAdapter;
import com.app.xmmj.oa.bean.OAReportListBean;
import com.app.xmmj.oa.biz.OAReportListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;

public class OAMyReceiveReportFragment extends BaseFragment
        implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener,
        OAReportListBiz.OnCallbackListener {

    private PullToRefreshListView mListView;
    private OAReciveReportAdapter mAdapter;
    private ArrayList<OAReportListBean.Data> mList;
    private int mPage = 1;
    private boolean isrequest = false;
    /**
     * Page of the pending request; it differs from mPage when a refresh reset mPage during that
     * request.
     */
    private int mRequestPage = 1;
    private OAReportListBiz mReportListBiz;
    private OAEmptyView mEmptyView;
    private String member_id="";

    @Override
    protected View onCreateView(LayoutInflater layout, ViewGroup container,
                                Bundle savedInstanceState, String tag) {
        Bundle bun = getArguments();
        if (bun != null) {
            // With no default, a missing key leaves member_id null, and that null is passed to
            // requestSearch.
            member_id = bun.getString("extra:member_id");
        }
        return layout.inflate(R.layout.oa_my_receive_report_fragment, container,false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.recive_list);
        // Here the item listener is set on the pull-to-refresh wrapper itself, not on its inner
        // ListView.
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mAdapter = new OAReciveReportAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mReportListBiz = new OAReportListBiz(this);
        setRequest(mPage);
        mEmptyView = new OAEmptyView(getView());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the release screen with request code 256, the same code used for report details.
        if (id == R.id.text) {
            startActivityForResult(ReportReleaseActivity.class, 256);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        OAReportListBean.Data report = (OAReportListBean.Data) adapterView.getItemAtPosition(i);
        Bundle bun = new Bundle();
        bun.putString("extra:id", report.id);
        startActivityForResult(OAReportDetailsActivity.class, bun, 256);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> arg0) {
        // mPage is reset even while a request is pending; the reply handlers then see the page
        // mismatch and load page 1.
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // pages hold 20 items; only load more when the loaded pages were full
        if (mList.size() >= (mPage - 1) * 20) {
            // Example: after one full page of 20, mPage is 2 and 20 >= 20, so page 2 is requested;
            // a first page of 12 stops here.
            setRequest(mPage);
        }
    }

    public void setRequest(int page) {
        if (!isrequest) {
            // Both values are set before the call, so the pending state and page are recorded
            // before any reply can arrive.
            isrequest = true;
            mRequestPage = page;
            mReportListBiz.requestSearch("2",null,null,String.valueOf(page),member_id);
        }
    }

    public void setRefresh() {
        mPage = 1;
        if (mReportListBiz != null) {
            setRequest(mPage);
        }
    }

    @Override
    public void onSuccess(OAReportListBean data) {
        // Example: page 3 is pending and the user pulls to refresh, so mPage becomes 1 and
        // setRequest is skipped; the page 3 reply then arrives, 3 != 1, so it is dropped and page
        // 1 is requested.
        if (mRequestPage != mPage) {
            isrequest = false;
            setRequest(mPage);
            return;
        }
        mListView.onRefreshComplete();
        isrequest = false;
        // Page 1 replaces the list; later pages append.
        if (mPage == 1) {
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
        }
        if (data.data != null && data.data.size() > 0) {
            mEmptyView.setVisible(false);
            mList.addAll(data.data);
            mListView.setVisibility(View.VISIBLE);
            mPage++;
        } else if (mList.isEmpty()) {
            mListView.setVisibility(View.GONE);
            mEmptyView.setFirstText("您暂无工作联络").setVisible(true);
            mEmptyView.setImage(R.drawable.baogao_img01).setImageVisible(true);
        }
        // The host is cast straight to ReportActivity while attached; red_label "1" turns the
        // receive tag on and any other value turns it off.
        if (isAdded()) {if (data.red_label.equals("1")) {
            ((ReportActivity) getContext()).setReceiveTag(true);
        } else {
            ((ReportActivity) getContext()).setReceiveTag(false);
        }}
        if (isAdded()) {((ReportActivity) getContext()).setMsgTips(data.report_unread_count);}
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String message, int state) {
        // Same outdated-reply check as onSuccess, so a failure for an old page brings a request
        // for the current page instead of an error.
        if (mRequestPage != mPage) {
            isrequest = false;
            setRequest(mPage);
            return;
        }
        mListView.onRefreshComplete();
        isrequest = false;
        // Every failure that gets past the check shows the reload prompt, and its click restarts
        // from page 1.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPage = 1;
                setRequest(mPage);
            }
        });
        ToastUtil.show(getActivity(), message);
    }


}
