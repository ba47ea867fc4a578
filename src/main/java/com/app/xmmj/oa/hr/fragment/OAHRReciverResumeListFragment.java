/*
 * Lists resumes of request type 1 for the current company in a pull-to-refresh list, with the same
 * flow as the passed-resume list except for that type. initialize derives ispermission from the
 * host activity, binds mList to the adapter, builds a GetSendResumeListBiz and fires the first
 * request. The isrequest flag is set whenever a request goes out and cleared in both callbacks,
 * which keeps one request in flight. Pull-down, setRefresh and empty-view taps restart at page 1;
 * pull-up continues from mPage, which grows by one per page that has rows.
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
import com.app.xmmj.oa.hr.activity.OAHRResumeDetailActivity;
import com.app.xmmj.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.xmmj.oa.hr.adapter.OAHRResumeListAdapter;
import com.app.xmmj.oa.hr.bean.OAHRResumeListBean;
import com.app.xmmj.oa.hr.biz.GetSendResumeListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;

public class OAHRReciverResumeListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnClickListener {


    private PullToRefreshListView mPullToRefreshListView;
    private OAHRResumeListAdapter mAdapter;
    private OAEmptyView mEmptyView;//空布局
    /**
     * Rows shown by the adapter; cleared when page 1 arrives and appended to on later pages.
     */
    private ArrayList<OAHRResumeListBean.ResumeRecive> mList;
    private GetSendResumeListBiz mGetSendResumeListBiz;
    /**
     * Optional owner callback that receives the red count, the first row's is_new value and the
     * request type after each page with rows.
     */
    private OAHRResumeListFragment.OnMsgListener msgListener;
    /**
     * One-based index of the next page to fetch.
     */
    private int mPage = 1;
    private int mPagesize = 100;
    /**
     * Set when a request is sent and cleared when it finishes; while it is set, new request
     * triggers are ignored.
     */
    private boolean isrequest = false;
    /**
     * Request type sent with every call and echoed back to msgListener.
     */
    private int isrequesttype = 1;
    /**
     * Becomes 1 if the host grants edit or read permission, otherwise stays 0; it is sent with
     * each request.
     */
    private int ispermission = 0;

    /**
     * Returns a fragment carrying an empty argument bundle.
     */
    public static OAHRReciverResumeListFragment newInstance() {
        OAHRReciverResumeListFragment fragment = new OAHRReciverResumeListFragment();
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
        // Only an OAHRStatisticalIndexActivity host supplies permissions; under any other host
        // ispermission remains 0.
        if (getActivity() instanceof OAHRStatisticalIndexActivity) {

            if (((OAHRStatisticalIndexActivity) getActivity()).ismPermission() || ((OAHRStatisticalIndexActivity) getActivity()).ismReadPermission())
                ispermission = 1;
            else ispermission = 0;
        }
        mList = new ArrayList<>();
        mAdapter = new OAHRResumeListAdapter(getContext());
        mPullToRefreshListView.setAdapter(mAdapter);
        // mList is given to the adapter now and again after each response.
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(getView());
        mGetSendResumeListBiz = new GetSendResumeListBiz(new GetSendResumeListBiz.OnListener() {
            @Override
            public void onSuccess(OAHRResumeListBean oaHRResumeListBean) {
                mPullToRefreshListView.onRefreshComplete();
                isrequest = false;
                // A response for page 1 replaces the list instead of extending it.
                if (mPage == 1 && mList != null) {
                    mList.clear();
                }
                // Rows present: append them, hide the empty view and move mPage forward, so after
                // page 1 the next pull-up asks for page 2.
                if (oaHRResumeListBean.getData() != null && oaHRResumeListBean.getData().size() > 0) {
                    mList.addAll(oaHRResumeListBean.getData());
                    mEmptyView.setVisible(false);
                    mPage += 1;
                    // Reported only while attached and with a listener set; get(0) is reached only
                    // after the non-empty check.
                    if (isAdded())
                        if (msgListener != null)
                            msgListener.setmsg(oaHRResumeListBean.getRed_count(), oaHRResumeListBean.getData().get(0).getIs_new(), isrequesttype);
                } else if (mList == null || mList.size() <= 0) {
                    mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                    mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    // A tap on the empty view restarts from page 1 if no request is out.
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

                // On failure the empty view shows a reload prompt over any loaded rows; tapping it
                // requests page 1 again.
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
        // Initial request for page 1.
        if (!(isrequest)) {
            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), OAHRResumeDetailActivity.class);
        // Position minus one skips the header row, so position 1 maps to adapter item 0; the
        // detail screen is started with request code 256.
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
        // Continues from mPage without resetting it, so rows already loaded stay and the next page
        // is appended.
        if (!(isrequest)) {
            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
            isrequest = true;
        }
    }

    /**
     * Public reload from page 1; ignored until initialize has created the biz, and while a request
     * is outstanding.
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
