/*
 * Shows a paged, pull-to-refresh list of meetings fetched through OAMeetingListBiz.requestLaunch,
 * with this fragment as the callback for results. mPage and mDatas are the shared state: a pull
 * resets mPage to 1 so the next success replaces the list, while reaching the last row requests
 * the following page and appends. Tapping a row opens the meeting detail for a result, and an OK
 * result is passed on to the host activity, which must implement OnRefreshCallback or onAttach
 * throws.
 */
package com.app.xmmj.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.app.xmmj.oa.activity.OAMeetingDetailsActivity;
import com.app.xmmj.oa.adapter.OAMeetingListAdapter;
import com.app.xmmj.oa.bean.OAMeetingListBean;
import com.app.xmmj.oa.biz.OAMeetingListBiz;

import java.util.ArrayList;
import java.util.List;

public class OAMeetingLaunchFragment extends BaseFragment implements AdapterView.OnItemClickListener, OAMeetingListBiz.OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;

    private OAMeetingListBiz mMeetingListBiz;
    private OAMeetingListAdapter mAdapter;

    /**
     * Backing list handed to the adapter; it is cleared on page-1 results and appended to
     * otherwise.
     */
    private ArrayList<OAMeetingListBean> mDatas;

    /**
     * One-based page of the most recent request.
     */
    private int mPage = 1;

    private OnRefreshCallback mOnRefreshCallback;

    private View mView;

    public static OAMeetingLaunchFragment newInstance() {
        return new OAMeetingLaunchFragment();
    }

    public interface OnRefreshCallback{
        void onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        // The inflated view is cached, so later calls return the same view instead of inflating
        // again.
        if(mView == null)
        mView = inflater.inflate(R.layout.oa_fragment_list, container, false);
        return mView;
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) mView.findViewById(R.id.list);
        // A transparent divider with a 10dp height shows as gaps between the rows.
        mListView.getRefreshableView().setDivider(new ColorDrawable(Color.TRANSPARENT));
        mListView.setBackgroundColor(getActivity().getResources().getColor(R.color.app_background));
        mListView.getRefreshableView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dp_10));
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mMeetingListBiz = new OAMeetingListBiz(this);

        mDatas = new ArrayList<OAMeetingListBean>();

        mAdapter = new OAMeetingListAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        // The adapter and the fragment share mDatas; the first page is requested only once
        // everything is wired.
        mAdapter.setDataSource(mDatas);

        setRequest(mPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position extra is always 0, whatever row was tapped.
        bundle.putInt("extra:position", 0);
        bundle.putParcelable("extra:bean", (OAMeetingListBean)parent.getItemAtPosition(position));
        startActivityForResult(OAMeetingDetailsActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
    }

    public void setRequest(int page) {
        mMeetingListBiz.requestLaunch(page);
    }

    @Override
    public void onSuccess(String msg, List<OAMeetingListBean> list) {
        // Stops the refresh indicator before the list changes.
        mListView.onRefreshComplete();
        // Only page 1 clears the list, so a pull-to-refresh replaces old rows and later pages add
        // to them.
        if(mPage == 1 && mDatas != null && mDatas.size() > 0){
            mDatas.clear();
        }

        if(list != null && list.size() > 0){
            mDatas.addAll(list);
        }

        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String msg, int category) {
        mListView.onRefreshComplete();
        ToastUtil.show(getActivity(), msg + "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != Activity.RESULT_OK){
            return;
        }

        if(requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH){
            // The host's callback is set in onAttach and becomes null after onDetach.
            mOnRefreshCallback.onRefresh();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage =  1;
        setRequest(mPage);
    }

    /**
     * Example: after page 2 with 35 rows, 35 < 40 stops paging; with 40 rows, page 3 is requested.
     */
    @Override
    public void onLastItemVisible() {
        // a page holds 20 items; fewer than that means the last page was reached
        if(mDatas.size() < mPage * 20){
            ToastUtil.show(getActivity(), "没有更多数据");
            return;
        }
        mPage++;
        setRequest(mPage);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time so onActivityResult can call the host without a type check.
        if (!(activity instanceof OnRefreshCallback)) {
            throw new IllegalStateException("fragment所在的Activity必须实现Callbacks接口");
        }

        mOnRefreshCallback = (OnRefreshCallback) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnRefreshCallback = null;

    }
}
