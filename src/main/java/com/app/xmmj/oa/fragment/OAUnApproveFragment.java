/*
 * Shows a pull-to-refresh approval list loaded 20 per page through OAPendingApproveListBiz, with
 * this fragment acting as the biz callback. initialize creates the adapter and biz and loads page
 * 1; pull-to-refresh reloads page 1 and reaching the last row loads the next. Tapping a row opens
 * ApproveDetailsActivity for a result. A RESULT_OK reply is forwarded to the host activity, which
 * onAttach requires to implement OnRefreshCallback.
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
import com.app.xmmj.oa.activity.ApproveDetailsActivity;
import com.app.xmmj.oa.adapter.OAApproveListAdapter;
import com.app.xmmj.oa.bean.OAApproveListBean;
import com.app.xmmj.oa.biz.OAPendingApproveListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link OAUnApproveFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OAUnApproveFragment extends BaseFragment implements OAPendingApproveListBiz.OnCallbackListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;

    private OAPendingApproveListBiz mPendingApproveListBiz;
    private List<OAApproveListBean> mList;
    private OAApproveListAdapter mAdapter;

    /**
     * Page last requested. onSuccess uses it to decide whether to clear the old rows.
     */
    private int page = 1;
    /**
     * The host activity, set in onAttach and cleared in onDetach.
     */
    private OnRefreshCallback mOnRefreshCallback;

    public static OAUnApproveFragment newInstance() {
        OAUnApproveFragment fragment = new OAUnApproveFragment();
        return fragment;
    }

    public OAUnApproveFragment() {
        // Required empty public constructor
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
        // Passes true to the adapter's setTime before any data is set.
        mAdapter.setTime(true);
        mList = new ArrayList<>();
        mListView.setAdapter(mAdapter);
        mPendingApproveListBiz = new OAPendingApproveListBiz(this);
        request(page);
    }

    /**
     * 向服务器请求数据
     *
     * @param pageNumber
     */
    public void request(int pageNumber) {
        // All three arguments go as strings: a fixed "0", a page size of "20" and the page number.
        mPendingApproveListBiz.request(String.valueOf(0), "20", String.valueOf(pageNumber));
    }

    @Override
    public void onSuccess(List<OAApproveListBean> list) {
        mListView.onRefreshComplete();
        // Page 1 clears the old rows and passes the cleared list to the adapter, so an empty
        // refresh shows no rows.
        if (page == 1) {
            mList.clear();
            mAdapter.setDataSource(mList);
        }
        // On later pages an empty or null list leaves the rows already shown untouched.
        if (list == null || list.size() < 1)
            return;
        mList.addAll(list);
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String error, int errorCode) {
        mListView.onRefreshComplete();
        // Concatenating with "" turns a null error into the text "null" instead of passing null.
        ToastUtil.show(getActivity(), "" + error);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row bean goes as a parcelable with status true. The request code
        // REQUEST_CODE_REFRESH is what onActivityResult matches on.
        OAApproveListBean bean = (OAApproveListBean) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:status", true);
        bundle.putParcelable("extra:bean", bean);
        startActivityForResult(ApproveDetailsActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        request(page);
    }

    @Override
    public void onLastItemVisible() {
        // page is incremented before the request. After page 1 gives 20 rows, 20 < 20 fails and
        // page 2 is requested. After 12 rows, 12 < 20 shows a "no more data" toast instead.
        if (mList.size() < page * 20) {
            ToastUtil.show(getActivity(), "没有更多数据");
            return;
        }
        page = page + 1;
        request(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK) {
            // Uses the callback stored by onAttach, which is non-null between onAttach and
            // onDetach.
            mOnRefreshCallback.onRefresh();
        }
    }

    public interface OnRefreshCallback {
        void onRefresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that does not implement OnRefreshCallback fails at once with
        // IllegalStateException.
        if (!(activity instanceof OnRefreshCallback)) {
            throw new IllegalStateException("fragment所在的Activity必须实现Callbacks接口");
        }
        mOnRefreshCallback = (OnRefreshCallback) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the detached fragment does not keep it.
        mOnRefreshCallback = null;
    }
}
