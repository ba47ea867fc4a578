/*
 * Shows a pull-to-refresh list of pending approvals loaded 20 per page through
 * OAPendingApproveListBiz, with page holding the last page asked for. initialize and onRefresh
 * request page 1. onLastItemVisible requests the next page only when the rows held fill every page
 * so far. onSuccess clears the list while page is 1, then appends the new rows. Tapping a row
 * opens ApproveDetailsActivity with the row's id and a false status flag.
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
import com.app.xmmj.oa.activity.ApproveDetailsActivity;
import com.app.xmmj.oa.adapter.OAApproveListAdapter;
import com.app.xmmj.oa.bean.OAApproveListBean;
import com.app.xmmj.oa.biz.OAPendingApproveListBiz;

import java.util.ArrayList;
import java.util.List;

public class OAPendingApproveFragment extends BaseFragment implements OAPendingApproveListBiz.OnCallbackListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {


    private PullToRefreshListView mListView;

    private OAApproveListAdapter mAdapter;

    private List<OAApproveListBean> mList;

    private OAPendingApproveListBiz mPendingApproveListBiz;
    /**
     * Last requested page, 1-based. onRefresh and onLastItemVisible set it; request does not.
     */
    private int page = 1;

    public static OAPendingApproveFragment newInstance() {
        return new OAPendingApproveFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.oa_fragment_list, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }



    @Override
    protected void initialize() {
        mAdapter = new OAApproveListAdapter(getActivity());
        mAdapter.setTime(true);
        mList = new ArrayList<>();
        mListView.setAdapter(mAdapter);
        mPendingApproveListBiz = new OAPendingApproveListBiz(this);
        // First load; page is already 1, so the result replaces an empty list.
        request(1);
    }

    public void request(int page) {
        // Sends a fixed first value of 1, page size "20" and the given page as strings. Callers
        // must keep the page field in step with what they pass.
        mPendingApproveListBiz.request(String.valueOf(1), "20", String.valueOf(page));
    }


    @Override
    public void onSuccess(List<OAApproveListBean> data) {
        mListView.onRefreshComplete();
        // Page 1 clears the list before the empty check and passes the cleared list to the
        // adapter, so an empty refresh shows no rows.
        if (page == 1) {
            mList.clear();
            mAdapter.setDataSource(mList);
        }
        // A null or empty result adds nothing, so on later pages the rows already shown stay as
        // they are.
        if (data == null || data.size() < 1) {
            return;
        }
        mList.addAll(data);
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String message, int code) {
        mListView.onRefreshComplete();
        // Prefixing "" makes a null message show as the text "null" instead of passing null to the
        // toast.
        ToastUtil.show(getActivity(), "" + message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAApproveListBean itemAtPosition = (OAApproveListBean) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:status", false);
        bundle.putString("extra:id", itemAtPosition.id);
        startIntent(ApproveDetailsActivity.class, bundle);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        request(1);
    }

    @Override
    public void onLastItemVisible() {
        // With page 1 and 20 rows held, 20 is not below 20, so page 2 is requested. With 15 rows
        // the toast shows and page stays 1.
        if (mList.size() < page * 20) {
            ToastUtil.show(getActivity(), "没有更多数据");
            return;
        }
        // page moves up before the result arrives, so onSuccess for this call sees a value above 1
        // and appends rather than clears.
        page ++;
        request(page);
    }
}
