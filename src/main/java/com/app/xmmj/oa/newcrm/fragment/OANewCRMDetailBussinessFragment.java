/*
 * Lists the businesses of one customer by loading that customer's detail through
 * GetCrmCustomDetailBiz in one-based pages, with rows taken from its business list. Pull-down
 * reloads page 1, pull-up asks for the next page, and a failure or an empty later page rolls mPage
 * back. A header button opens the add-business screen for the loaded customer. It is shown only
 * outside archive mode, and only when the global permission flag is set or the customer's tracker
 * is the current user. A DELETE_SINGLE event sends a delete request and a successful delete
 * reloads page 1. Tapping a row opens the business detail and passes on the permission flags read
 * from the host activity.
 */
package com.app.xmmj.oa.newcrm.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.OACRMAddBussinessAcitivity;
import com.app.xmmj.oa.adapter.OACRMDetailAdapter;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;
import com.app.xmmj.oa.biz.DeleteCrmBusinessBiz;
import com.app.xmmj.oa.biz.GetCrmCustomDetailBiz;
import com.app.xmmj.oa.newcrm.activity.OANewCRMBusinessDetailActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMDetailActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.xmmj.oa.widget.OAEmptyView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OANewCRMDetailBussinessFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;
    private OACRMDetailAdapter mAdapter;
    /**
     * Pages are one-based in this fragment, since pull-down and delete both reset this to 1.
     */
    private int mPage = 1;

    private OAEmptyView mEmptyView;
    private String mCustomerId;
    private RelativeLayout mAddtv;

    private GetCrmCustomDetailBiz mGetCrmCustomDetailBiz;
    private DeleteCrmBusinessBiz mDeleteCrmBusinessBiz;
    private boolean isrequest = false;

    /**
     * Holds the last successfully loaded customer detail. The add button needs it for the customer
     * id.
     */
    private CrmCutomerDetailBean crmCutomerDetailBean;
    private Dialog mCustomDialog;
    /**
     * Set from "extra:from_archive". When true, the add button stays hidden and the adapter is
     * told.
     */
    private boolean gone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCustomerId = bundle.getString("extra:id");
            gone = bundle.getBoolean("extra:from_archive", false);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        View view = inflater.inflate(R.layout.fragment_oa_new_crm_detail_bussiness_list, container, false);
        return view;
    }

    @Override
    protected void findView() {
        mAddtv = (RelativeLayout) findViewById(R.id.head_business_add_tv);
        mAddtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), OACRMAddBussinessAcitivity.class);
                // Uses the bean from the last successful load; a tap before any load does nothing.
                if (crmCutomerDetailBean == null) {
                    return;
                }
                intent.putExtra("extra:id", crmCutomerDetailBean.getId());
                startActivity(intent);
            }
        });
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage++;
                setRequest(mPage);
            }
        });
        // Hidden up front in archive mode. updataview only makes the button visible when gone is
        // false.
        if (gone) {
            mAddtv.setVisibility(View.GONE);
        }
        mAdapter = new OACRMDetailAdapter(getContext(), mCustomerId, gone);
        mListView.setAdapter(mAdapter);

        addSubscription(Event.DELETE_SINGLE.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (!TextUtils.isEmpty(s) && null != mDeleteCrmBusinessBiz) {
                            // The null check skips delete events that arrive before initialize
                            // creates the delete biz, and empty ids are ignored.
                            mDeleteCrmBusinessBiz.request(s);
                        }
                    }
                }));
    }

    @Override
    protected void initialize() {
        mGetCrmCustomDetailBiz = new GetCrmCustomDetailBiz(new GetCrmCustomDetailBiz.OnListener() {
            @Override
            public void onSuccess(CrmCutomerDetailBean data) {
                mListView.onRefreshComplete();
                isrequest = false;
                if (data != null) {
                    // A null result leaves both the stored bean and the list unchanged.
                    crmCutomerDetailBean = data;
                    updataview(data);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                mListView.onRefreshComplete();
                isrequest = false;
                // Rolls back only above page 1. For example, a failed pull-up from 1 to 2 returns
                // mPage to 1.
                if (mPage > 1) {
                    mPage--;
                }
                ToastUtil.show(getContext(), msg);
            }
        });
        mDeleteCrmBusinessBiz = new DeleteCrmBusinessBiz(new DeleteCrmBusinessBiz.OnListener() {
            @Override
            public void onSuccess(String s) {
                // A successful delete reloads from page 1 so the removed business disappears.
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });
        mEmptyView = new OAEmptyView(getView());
        setRequest(mPage);
    }

    private void updataview(CrmCutomerDetailBean data) {
        if (data.getBusiness_list() != null && data.getBusiness_list().size() > 0) {
            // The tracker id is handed to the adapter on every non-empty load.
            mAdapter.setTracker_id(data.getTracker_id());
            // Page 1 replaces the rows; a later page is added below them.
            if (mPage > 1) {
                // The adapter's current list is extended in place, so notifyDataSetChanged is
                // needed to redraw it.
                mAdapter.getDataSource().addAll(data.getBusiness_list());
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.setDataSource(data.getBusiness_list());
            }
        } else {
            if (mPage == 1) {
                // An empty first page clears the rows and shows the empty placeholder.
                mAdapter.setDataSource(null);
                mEmptyView.setVisible(true).setFirstText("暂无内容");
                mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                mListView.setEmptyView(mEmptyView.getmView());
            } else {
                // An empty later page undoes the pull-up step, for example from 3 back to 2, and
                // shows a no-more-data toast.
                mPage--;
                ToastUtil.show(getContext(), "暂无更多数据");
            }
        }
        // Runs after every successful load, including empty ones. For example, with the permission
        // flag false, tracker "A" and current member "B", the button is hidden. With tracker equal
        // to the member id it is shown unless gone is true.
        if (OANewCrmIndexListActivity.mPermission || data.getTracker_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            if (!gone) {
                mAddtv.setVisibility(View.VISIBLE);
            }
        } else {
            mAddtv.setVisibility(View.GONE);
        }
    }

    public void setRefresh() {
        // Does nothing until initialize has created the detail biz. Otherwise it reloads from page
        // 1.
        if (null != mGetCrmCustomDetailBiz) {
            mPage = 1;
            setRequest(mPage);
        }
    }

    /**
     * The parameter has the same name as the field, so the request uses the page passed in. Every
     * caller here passes the field mPage.
     */
    public void setRequest(int mPage) {
        if (isrequest) {
            mListView.onRefreshComplete();
            return;
        }
        mGetCrmCustomDetailBiz.request(mCustomerId, mPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListView.getRefreshableView() == parent) {
            Intent intent = new Intent(getContext(), OANewCRMBusinessDetailActivity.class);
            // The list position is reduced by one before the adapter lookup, so list position 1
            // reads adapter item 0.
            intent.putExtra("extra:id", mAdapter.getItem(position - 1).getId());
            // The host must be OANewCRMDetailActivity, because the context is cast to it to read
            // both permission flags.
            intent.putExtra("extra:permission", ((OANewCRMDetailActivity) getContext()).ismPermission());
            intent.putExtra("extra:read_permission", ((OANewCRMDetailActivity) getContext()).ismReadPermission());
            startActivity(intent);
        }
    }

}
