/*
 * Shows one kind of received resume as a paged, pull-to-refresh list for the current company, and
 * opens a resume's detail screen when a row is tapped. initialize() sets the permission flag,
 * binds the adapter to mList, builds the GetSendResumeListBiz callbacks and issues the first
 * request. Pull-down, setRefresh() and the empty-view retry all reset mPage to 1, while pull-up
 * asks for the current mPage. Every request passes through the isrequest flag, which is set when a
 * request is issued and cleared in both callbacks, so only one request runs at a time. On a
 * non-empty page, the red-dot count goes to the listener that setMsgListener() stored.
 */
package com.app.xmmj.oa.hr.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.activity.MyPersonIdentifyActivity;
import com.app.xmmj.bean.CallPhoneBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.hr.activity.OAHRResumeDetailActivity;
import com.app.xmmj.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.xmmj.oa.hr.adapter.OAHRResumeListAdapter;
import com.app.xmmj.oa.hr.bean.OAHRResumeListBean;
import com.app.xmmj.oa.hr.biz.GetSendResumeListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;

/**
 * 就业列表
 */

public class OAHREmploymentResumeListFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, View.OnClickListener {
    private OAEmptyView mEmptyView;
    private OAHRResumeListAdapter mAdapter;
    private PopupView mPopupView;
    private GetSendResumeListBiz mGetSendResumeListBiz;
    private PullToRefreshListView mPullToRefreshListView;
    private ApproveListBean mApproveListBean;
    /**
     * Backing list owned by this fragment and handed to the adapter; a page-1 response replaces
     * its contents and later pages are appended.
     */
    private ArrayList<OAHRResumeListBean.ResumeRecive> mList;

    /**
     * Next page to request; it advances by one only after a response with at least one row.
     */
    private int mPage = 1;
    private int mPagesize = 100;
    private String type = "2";
    private String status = "0";
    /**
     * True from issuing a request until onSuccess or onFail runs; every request path checks it, so
     * taps and pulls during a load are ignored.
     */
    private boolean isrequest = false;
    /**
     * List-type argument sent with every request and echoed back to the message listener; this
     * fragment always uses 5.
     */
    private int isrequesttype = 5;
    private int ispermission = 0;//默认使用他自己权限
    private OAHRResumeListFragment.OnMsgListener msgListener;

    public static OAHREmploymentResumeListFragment newInstance() {
        OAHREmploymentResumeListFragment mOAHREmploymentResumeListFragment = new OAHREmploymentResumeListFragment();
        Bundle args = new Bundle();
        mOAHREmploymentResumeListFragment.setArguments(args);
        return mOAHREmploymentResumeListFragment;
    }

    /**
     * Optional; the red-dot callback is skipped while this is null.
     */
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
        // BOTH enables pull-down (reload from page 1) and pull-up (next page) on the same list.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // The flag is sent with every request, so it must be settled before the first request at
        // the end of this method; hosts other than OAHRStatisticalIndexActivity keep the default
        // 0.
        if (getActivity() instanceof OAHRStatisticalIndexActivity) {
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
        // Built from the inflated root view, so this relies on initialize running after
        // onCreateView.
        mEmptyView = new OAEmptyView(getView());

        mGetSendResumeListBiz = new GetSendResumeListBiz(new GetSendResumeListBiz.OnListener() {
            @Override
            public void onSuccess(OAHRResumeListBean result) {
                mPullToRefreshListView.onRefreshComplete();
                // Cleared before the empty-view listener is installed, so a retry tap on that view
                // can go through.
                isrequest = false;
                // Example: pull-down sets mPage to 1, so this response replaces the list; a
                // pull-up with mPage 3 skips the clear and appends.
                if (mPage == 1 && mList != null) {
                    mList.clear();
                }
                if (result.getData() != null && result.getData().size() > 0) {
                    mList.addAll(result.getData());
                    mEmptyView.setVisible(false);
                    // After the first load mPage goes from 1 to 2, so the next pull-up fetches
                    // page 2.
                    mPage++;
                    // 设置红点
                    if (isAdded() && OAHREmploymentResumeListFragment.this.msgListener != null) {
                        // Sends the server's red count, the first row's new flag and this
                        // fragment's list type; isAdded() keeps the callback from firing after the
                        // fragment is detached.
                        OAHREmploymentResumeListFragment.this.msgListener.setmsg(result.getRed_count(), result.getData().get(0).getIs_new(), isrequesttype);
                    }
                } else if (mList == null || mList.size() <= 0) {
                    // 展示空状态
                    mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                    // Reached only when the response has no rows and the list is already empty; an
                    // empty later page leaves the list and mPage as they are.
                    mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    mEmptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mEmptyView.setVisible(false);
                            // Retry always starts over from page 1.
                            mPage = 1;
                            if (!isrequest) {
                                mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
                                isrequest = true;
                            }
                        }
                    });
                }
                // Hands the same list to the adapter again so it picks up the new contents.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mPullToRefreshListView.onRefreshComplete();
                isrequest = false;
                mPullToRefreshListView.onRefreshComplete();
                isrequest = false;
                // A failure shows the retry view whatever the list already holds, then toasts the
                // server's message.
                mEmptyView.setVisible(true)
                        .setFirstText("加载异常,请重新加载")
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mEmptyView.setVisible(false);
                                mPage = 1;
                                if (!isrequest) {
                                    mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
                                    isrequest = true;
                                }
                            }
                        });
                ToastUtil.show(getContext(), error);
            }
        });
        // First load for page 1; the guard keeps a second call from overlapping a request still in
        // flight.
        if (!isrequest) {
            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), OAHRResumeDetailActivity.class);
        // The row position is shifted down by one before the adapter lookup, so position 1 maps to
        // adapter item 0; the chosen resume's id goes to the detail screen.
        intent.putExtra("extra:id", mAdapter.getItem(position - 1).getId());
        startActivityForResult(intent, 0X100);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // While a request is running, neither the reset nor a new request happens.
        if (!isrequest) {
            mPage = 1;
            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Unlike pull-down, mPage is not reset, so this asks for the page after the last non-empty
        // one.
        if (!isrequest) {
            mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
            isrequest = true;
        }
    }

    /**
     * 刷新
     */
    public void setRefresh() {
        // The null check lets a host call this before initialize has built the request object; in
        // that case it does nothing.
        if (mGetSendResumeListBiz != null) {
            if (!isrequest) {
                mPage = 1;
                mGetSendResumeListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), isrequesttype, ispermission, mPage, mPagesize);
                isrequest = true;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the cancel view is handled here, and it closes the popup.
        switch (v.getId()) {
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
        }
    }

    /**
     * Registers this fragment as the click listener for the popup's three rows. The touch listener
     * closes the popup on any touch and returns false, so the touch still passes on.
     */
    private void setPopupView() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_approve_notice, null);
        mPopupView = new PopupView(getContext(), layout);
        layout.findViewById(R.id.phone_tv).setOnClickListener(this);
        layout.findViewById(R.id.sms_tv).setOnClickListener(this);
        layout.findViewById(R.id.cancel_tv).setOnClickListener(this);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    /**
     * The confirm button picks a screen from call.type: "1" or "2" opens MyPersonIdentifyActivity,
     * "3" opens MemberOpenActivity, and any other value opens nothing. The dialog closes in every
     * case. call.type must be non-null because equals is called on it.
     */
    private void showdialog(final CallPhoneBean call) {
        CustomDialog customDialog = new CustomDialog.Builder(getContext()).setTitle(call.title)
                .setMessage(call.content).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        if (call.type.equals("1") || (call.type.equals("2"))) {
                            intent = new Intent(getContext(), MyPersonIdentifyActivity.class);
                        } else if (call.type.equals("3")) {
                            intent = new Intent(getContext(), MemberOpenActivity.class);
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        customDialog.show();
    }
}
