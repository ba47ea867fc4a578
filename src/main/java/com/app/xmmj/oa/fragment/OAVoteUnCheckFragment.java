/*
 * Lists the votes that OAVoteManageListBiz returns for type 0, using the same paged,
 * pull-to-refresh loading as the checked list, with mPage as the next page to fetch. Tapping a row
 * opens OAVoteManageDetailsActivity for a result. When that activity returns RESULT_OK under
 * REQUEST_CODE_REFRESH, this fragment does not reload itself but calls onRefresh on its host
 * activity. The host must implement OnRefreshCallback, which onAttach checks.
 */
package com.app.xmmj.oa.fragment;

import android.app.Activity;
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
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.activity.OAVoteManageDetailsActivity;
import com.app.xmmj.oa.adapter.OAVoteManageAdapter;
import com.app.xmmj.oa.bean.OAVoteListBean;
import com.app.xmmj.oa.biz.OAVoteManageListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票表决检查执行
 */

public class OAVoteUnCheckFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        OAVoteManageListBiz.OnCallbackListener,
        PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener {

    public static OAVoteUnCheckFragment newInstance() {
        return new OAVoteUnCheckFragment();
    }

    private PullToRefreshListView mListView;
    private OAVoteManageAdapter mAdapter;
    private OAEmptyView mEmptyView;
    private ArrayList<OAVoteListBean> mDatas;
    private OAVoteManageListBiz mVoteManageListBiz;

    private View mView;

    /**
     * Next 1-based page to fetch. It returns to 1 on any refresh or retry and goes up after each
     * non-empty response.
     */
    private int mPage = 1;
    /**
     * Host activity, stored in onAttach. onActivityResult calls it without a null check and relies
     * on that assignment.
     */
    private OnRefreshCallback mCallback;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // Inflates the same layout as the checked list and keeps it in mView, so a second call
        // reuses it.
        if (mView == null) {
            mView = inflater.inflate(R.layout.oa_vote_check_fragment, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) mView.findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(mView);
        mDatas = new ArrayList<>();
        mAdapter = new OAVoteManageAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);
        mVoteManageListBiz = new OAVoteManageListBiz(this);
        // Requests page 1 straight away, which needs mListView to have been set by findView.
        setRequest(mPage);
    }


    private void setRequest(int page) {
        // type "0" requests the unchecked votes
        mVoteManageListBiz.request(String.valueOf(0), page);
    }

    /**
     * Callable by outside code. It restarts loading from page 1 just like a pull-down.
     */
    public void onRefresh() {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onSuccess(List<OAVoteListBean> data) {
        mListView.onRefreshComplete();
        // A first-page response replaces the rows and any later page appends to them.
        if (mPage == 1) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
        }
        if (data != null && data.size() > 0) {
            mPage++;
            mEmptyView.setVisible(false).build();
            mDatas.addAll(data);
            mAdapter.setDataSource(mDatas);
        } else if (mPage == 1) {
            mAdapter.setDataSource(mDatas);
            mEmptyView.setVisible(true).setFirstText("没有数据了").build();
        }
    }

    @Override
    public void onFailure(String error, int error_code) {
        mListView.onRefreshComplete();
        ToastUtil.show(getActivity(), "" + error);
        // The retry tap resets mPage before requesting, so the reload always starts at page 1.
        mEmptyView.setVisible(true)
                .setFirstText("出现异常,请重新获取数据...")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPage = 1;
                        setRequest(mPage);
                    }
                }).build();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        OAVoteListBean voteListBean = (OAVoteListBean) parent.getItemAtPosition(position);
        bundle.putParcelable("extra:bean", voteListBean);
        // Started for a result rather than plainly, so onActivityResult can learn whether the
        // detail screen returned RESULT_OK.
        startActivityForResult(OAVoteManageDetailsActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // a page holds 20 items; fewer loaded means the last page was reached
        if (mDatas.size() < (mPage - 1) * 20) {
            return;
        }
        setRequest(mPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match. A cancelled or unrelated result
        // leaves the list as it is.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH) {
                // Refreshing is handed to the host activity, and mPage and mDatas are not touched
                // here.
                mCallback.onRefresh();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host without OnRefreshCallback fails at attach time with IllegalStateException instead
        // of later in onActivityResult.
        if (activity instanceof OnRefreshCallback) {
            mCallback = (OnRefreshCallback) activity;
        } else {
            throw new IllegalStateException("fragment所在的Activity必须实现Callbacks接口");
        }
    }

    /**
     * Contract that the host activity implements to be told that the detail screen finished with
     * RESULT_OK.
     */
    public interface OnRefreshCallback {
        void onRefresh();
    }
}
