/*
 * Shows the user's sent reports (request type "1") for the member id taken from the fragment
 * arguments, in a pull-to-refresh list that the paging check treats as 20 rows per page. mPage is
 * the next page to fetch, mRequestPage is the page of the request in flight, and mLoading allows
 * one request at a time. onSuccess and onFailure compare the two pages and resend when a refresh
 * changed mPage in the meantime. Replies append to mList, which goes to the adapter whole, and
 * also update the create tag and unread count on the hosting ReportActivity.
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
import com.app.xmmj.oa.adapter.OACreateReportAdapter;
import com.app.xmmj.oa.bean.OAReportListBean;
import com.app.xmmj.oa.biz.OAReportListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;

/**
 * 我发出的
 */
public class OAMyCreateReportFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, OAReportListBiz.OnCallbackListener{


    private PullToRefreshListView mListView;
    private OACreateReportAdapter mAdapter;
    private ArrayList<OAReportListBean.Data> mList;
    private OAReportListBiz mReportListBiz;
    private OAEmptyView mEmptyView;
    /**
     * Next page to request; refresh resets it to 1, and it advances only when a reply brings rows.
     */
    private int mPage = 1;
    private boolean mLoading;
    private int mRequestPage = 1;
    private String member_id = "";
    /**
     * Static flag read on resume: when set, it is cleared and the list reloads from page 1.
     */
    public static boolean isRefresh;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String classTag) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments member_id stays empty and is still sent with each request.
            member_id = bundle.getString("extra:member_id");
        }
        return inflater.inflate(R.layout.oa_my_create_report_fragment, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.create_list);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);

    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        mAdapter = new OACreateReportAdapter(getContext());
        mListView.setAdapter(mAdapter);

        mReportListBiz = new OAReportListBiz(this);
        setRequest(mPage);
        mEmptyView = new OAEmptyView(getView());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text:
                startActivityForResult(ReportReleaseActivity.class, 256);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The detail screen gets the report id and a flag marking it as opened from the sent list,
        // and is started with request code 256.
        bundle.putString("extra:id", ((OAReportListBean.Data) parent.getItemAtPosition(position)).id);
        bundle.putBoolean("extra:from_my", true);
        startActivityForResult(OAReportDetailsActivity.class, bundle, 256);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Stops paging once the held rows are fewer than full pages of 20 would give. For example,
        // after one page of 15 rows mPage is 2 and 15 < 20 ends loading; after a full page of 20,
        // 20 < 20 is false and page 2 is requested.
        if (mList.size() < (mPage - 1) * 20) {
            return;
        }
        setRequest(mPage);
    }

    public void setRequest(int page) {
        // type 1：我发出的
        // A call made while a request is in flight is dropped. A refresh made meanwhile is sent
        // when that request returns, because mPage has already been reset to 1.
        if (!mLoading) {
            mLoading = true;
            mRequestPage = page;
            mReportListBiz.requestSearch("1", null, null, String.valueOf(page), member_id);
        }
    }


    public void setRefresh() {
        mPage = 1;
        if (mReportListBiz != null)
            setRequest(mPage);
    }


    @Override
    public void onSuccess(OAReportListBean bean) {
        mLoading = false;
        // A reply for a page other than mPage is dropped and mPage is requested instead, so a
        // refresh made during loading takes effect.
        if (mRequestPage != mPage) {
            setRequest(mPage);
            return;
        }
        mListView.onRefreshComplete();
        // A page 1 reply replaces the held rows instead of appending to them.
        if (mPage == 1 && mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (bean.data != null && bean.data.size() > 0) {
            mEmptyView.setVisible(false);
            mListView.setVisibility(View.VISIBLE);
            mList.addAll(bean.data);
            ++mPage;
        } else if (mList.isEmpty()) {
            // An empty reply hides the list and shows the empty view only when no earlier pages
            // are held in mList.
            mListView.setVisibility(View.GONE);
            mEmptyView.setFirstText("您暂无工作联络").setVisible(true);
            mEmptyView.setImage(R.drawable.baogao_img01).setImageVisible(true);
        }

        // The host is updated only while the fragment is attached, because the context is cast to
        // ReportActivity; red_label "1" turns the create tag on and any other value turns it off.
        if (isAdded()) {
            if (bean.red_label.equals("1")) {
                if (getContext() != null)
                    ((ReportActivity) getContext()).setCreateTag(true);
            } else {
                if (getContext() != null)
                    ((ReportActivity) getContext()).setCreateTag(false);
            }
            ((ReportActivity) getContext()).setMsgTips(bean.report_unread_count);
        }

        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String msg, int stateCode) {
        mLoading = false;
        if (mRequestPage != mPage) {
            setRequest(mPage);
            return;
        }
        mListView.onRefreshComplete();
        // The retry on the error view reloads from page 1.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPage = 1;
                        setRequest(mPage);
                    }
                });
        ToastUtil.show(getActivity(), msg);


    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            setRefresh();
        }
    }
}
