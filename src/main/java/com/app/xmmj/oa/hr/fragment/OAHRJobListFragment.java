/*
 * Shows the company's job postings in a pull-to-refresh list and opens a posting's detail screen
 * when a row is tapped. findView wires the list, its two refresh callbacks and the adapter.
 * initialize builds the GetJobListBiz, whose listener merges each returned page into mDataList,
 * and then sends the first request. mPage is shared by the callbacks: pulling down resets it to 0,
 * pulling up reuses it, and only a page with rows advances it. The hosting activity must be an
 * OAHRStatisticalIndexActivity, because a tap casts to it.
 */
package com.app.xmmj.oa.hr.fragment;

import android.app.Dialog;
import android.content.Intent;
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
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.activity.OAHRJobDetailActivity;
import com.app.xmmj.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.xmmj.oa.hr.adapter.OARecruitmentJobOfferAdapter;
import com.app.xmmj.oa.hr.bean.HRJobListBean;
import com.app.xmmj.oa.hr.biz.GetJobListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位列表-Fragment
 */
public class OAHRJobListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;
    private OARecruitmentJobOfferAdapter mAdapter;
    private OAEmptyView mEmptyView;
    private GetJobListBiz mGetJobListBiz;
    private Dialog mCustomDialog;
    /**
     * Zero-based index of the next page to request; it advances only after a page arrives with at
     * least one row.
     */
    private int mPage = 0;
    private int mPageSize = 100;
    /**
     * Checked by setRequest; while true, a pull just ends the refresh animation and sends nothing.
     */
    private boolean isrequest = false;
/**
 * Company-user flag copied from each successful response.
 */
private int iscompanyuser;
    private List<HRJobListBean> mDataList = new ArrayList<>();

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_hr_job_list, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.job_list);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 0 so the success callback clears the old rows
                // before adding the new ones.
                mPage = 0;
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the current mPage, which already points one past the last
                // loaded page.
                setRequest(mPage);
            }
        });
        mAdapter = new OARecruitmentJobOfferAdapter(getContext());
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        mGetJobListBiz = new GetJobListBiz(new GetJobListBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobListBean> list, int iscompanyuser) {
                mListView.onRefreshComplete();
                mEmptyView.setVisible(false);
                isrequest = false;
                OAHRJobListFragment.this.iscompanyuser = iscompanyuser;
                // An empty or null page on page 0 clears the adapter and shows the empty view,
                // while on a later page a toast reports no more data and mPage stays put, so the
                // next pull-up asks for the same page again.
                if (list != null && list.size() > 0) {
                    if (mPage == 0) {
                        mDataList.clear();
                    }
                    mDataList.addAll(list);
                    // Example: once pages 0 and 1 have arrived, mPage is 2, so the next pull-up
                    // requests page 2.
                    mPage++;
                    // Page 0 starts the list afresh; a later page is added after the rows already
                    // on screen.
                    mAdapter.setDataSource(new ArrayList<>(mDataList));
                } else {
                    if (mPage == 0) {
                        mAdapter.setDataSource(null);
                        mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    } else {
                        ToastUtil.show(getContext(), "暂无更多数据");
                    }
                }
            }

            @Override
            public void onFail(final String errorMsg, int errorNo) {
                // On failure the loaded rows and mPage are kept, so pulling again retries the same
                // page.
                mListView.onRefreshComplete();
                isrequest = false;
                ToastUtil.show(getContext(), errorMsg);
            }
        });
        // The empty view wraps the root from getView(), so it must be built after the view exists
        // and before the first request, whose callbacks use it.
        mEmptyView = new OAEmptyView(getView());
        setRequest(mPage);
    }

    /**
     * Reloads from page 0, but only after initialize has created mGetJobListBiz; calls made before
     * that do nothing.
     */
    public void setRefresh() {
        if (mGetJobListBiz != null) {
            mPage = 0;
            setRequest(mPage);
        }
    }

    public void setRequest(int page) {
        if (isrequest) {
            mListView.onRefreshComplete();
            return;
        }
        // Every request uses the stored company id and a page size of 100.
        mGetJobListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), page, mPageSize);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one to skip the list's leading header row, so tapping the first job (position
        // 1) reads adapter item 0.
        HRJobListBean bean = mAdapter.getItem(position - 1);
        Intent intent = new Intent();
        // Forwards the host activity's shop object to the detail screen; this cast throws
        // ClassCastException under any other host.
        intent.putExtra("extra:shop_detail", ((OAHRStatisticalIndexActivity) getActivity()).getMshop());
        intent.setClass(getContext(), OAHRJobDetailActivity.class);
        intent.putExtra("extra:id", bean.getId());
        startActivity(intent);
    }


}
