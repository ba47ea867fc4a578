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

import java.util.ArrayList;

/**
 * Resume list for the tab whose request type is 4. The same type is reported back through
 * msgListener, so it picks the type-4 new-message tag in OAHRResumeListFragment.
 */
public class OAHRRefuseResumeListFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnClickListener {

    private PullToRefreshListView mPullToRefreshListView;
    private OAHRResumeListAdapter mAdapter;
    private ArrayList<OAHRResumeListBean.ResumeRecive> mList;
    private GetSendResumeListBiz mGetSendResumeListBiz;
    private ApproveListBean mApproveListBean;
    private OAEmptyView mEmptyView;
    /**
     * True while a request is in flight. Every trigger checks it, so two loads never overlap. Both
     * callbacks must reset it, or the list stops loading for good.
     */
    private boolean isrequest = false;
    /**
     * Sent as the list type on every request and passed to msgListener as msgtype. It must match
     * the position of this fragment's tag in the parent's mapping.
     */
    private int isrequesttype = 4;
    /**
     * Becomes 1 when the host activity grants either permission. It stays 0 when the fragment is
     * hosted anywhere else.
     */
    private int ispermission = 0;
    private OAHRResumeListFragment.OnMsgListener msgListener;

    public static OAHRRefuseResumeListFragment newInstance() {
        OAHRRefuseResumeListFragment fragment = new OAHRRefuseResumeListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setMsgListener(OAHRResumeListFragment.OnMsgListener msgListener) {
        this.msgListener = msgListener;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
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

    /**
     * Next page to request. It only advances after a non-empty response, so a pull-up after an
     * empty page asks for the same page again.
     */
    private int mPage = 1;
    private int mPagesize = 100;

    @Override
    protected void initialize() {
        if (getActivity() instanceof OAHRStatisticalIndexActivity) {
            // Either permission is enough. Both are read once, when the fragment initializes.
            if (((OAHRStatisticalIndexActivity) getActivity()).ismPermission() || ((OAHRStatisticalIndexActivity) getActivity()).ismReadPermission()) {
                ispermission = 1;
            } else {
                ispermission = 0;
            }
        }
        mList = new ArrayList<>();
        mAdapter = new OAHRResumeListAdapter(getContext());
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(getView());
        mGetSendResumeListBiz = new GetSendResumeListBiz(new GetSendResumeListBiz.OnListener() {
            @Override
            public void onSuccess(OAHRResumeListBean matchResumeListBean) {
                mPullToRefreshListView.onRefreshComplete();
                isrequest = false;
                // Page 1 replaces the list and later pages append to it. Pull-down and the retry
                // click both reset mPage to 1 before they request.
                if (mPage == 1 && mList != null) {
                    mList.clear();
                }
                // A null or empty payload leaves mPage unchanged. The empty view appears only if
                // nothing is loaded yet.
                if (matchResumeListBean.getData() != null && matchResumeListBean.getData().size() > 0) {
                    mList.addAll(matchResumeListBean.getData());
                    mEmptyView.setVisible(false);
                    mPage++;
                    // The badge is only updated while the fragment is attached to its parent. The
                    // new-message flag comes from the first item of this page only.
                    if (OAHRRefuseResumeListFragment.this.isAdded()) {
                        if (OAHRRefuseResumeListFragment.this.msgListener != null) {
                            msgListener.setmsg(matchResumeListBean.getRed_count(), matchResumeListBean.getData().get(0).getIs_new(), isrequesttype);
                        }
                    }
                } else {
                    if (mList == null || mList.size() <= 0) {
                        mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                        // Tapping the empty view reloads from page 1. It is skipped if a request
                        // is already running.
                        mEmptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mEmptyView.setVisible(false);
                                mPage = 1;
                                if (!isrequest) {
                                    mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype,
                                            ispermission, mPage, mPagesize);
                                    isrequest = true;
                                }
                            }
                        });
                    }
                }
                // The adapter is rebound on every success, even when nothing changed, so it always
                // reflects mList.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String message, int code) {
                mPullToRefreshListView.onRefreshComplete();
                isrequest = false;
                mPullToRefreshListView.onRefreshComplete();
                isrequest = false;
                // A failure keeps whatever is already in mList. It shows a reload prompt that
                // restarts from page 1, plus a toast with the server message.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEmptyView.setVisible(false);
                        mPage = 1;
                        if (!isrequest) {
                            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype,
                                    ispermission, mPage, mPagesize);
                            isrequest = true;
                        }
                    }
                });
                ToastUtil.show(getContext(), message);
            }
        });
        // First load when the fragment initializes, normally page 1.
        if (!isrequest) {
            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
            isrequest = true;
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), OAHRResumeDetailActivity.class);
        // Subtracts 1 because the pull-to-refresh list reports positions counting its header row.
        // For example, the first data row arrives as position 1 and maps to adapter item 0.
        intent.putExtra("extra:id", mAdapter.getItem(position - 1).getId());
        startActivityForResult(intent, 0X100);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!isrequest) {
            mPage = 1;
            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!isrequest) {
            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
            isrequest = true;
        }
    }

    //刷新
    public void setRefresh() {
        if (mGetSendResumeListBiz != null) {
            if (!isrequest) {
                mPage = 1;
                mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
                isrequest = true;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

}
