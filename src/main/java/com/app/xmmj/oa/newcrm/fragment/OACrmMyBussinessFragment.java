/*
 * Shows a paged, pull-to-refresh list of CRM business items, together with a count of unread tips.
 * onCreate reads the customer and member ids and sets fromArchive when the member id is someone
 * other than the logged-in user. initialize creates the list, delete and tips bizes, loads page 1
 * and asks for the tips count. Pulling down restarts at page 1; pulling up asks for mPage+1. An
 * empty or failed later page rolls mPage back one step. A business id from Event.DELETE_SINGLE
 * triggers a delete request, and a successful delete reloads page 1.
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
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.OACRMNewMessageListActivity;
import com.app.xmmj.oa.adapter.OACRMMyBussinessAdapter;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;
import com.app.xmmj.oa.bean.CrmIndexListBean;
import com.app.xmmj.oa.biz.DeleteCrmBusinessBiz;
import com.app.xmmj.oa.biz.GetCrmIndexListBiz;
import com.app.xmmj.oa.newcrm.activity.OANewCRMBusinessDetailActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.xmmj.oa.newcrm.biz.GetOAMyBusinessListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OACrmMyBussinessFragment extends BaseFragment implements AdapterView.OnItemClickListener,View.OnClickListener {
    private String mCustomerId;
    private OACRMMyBussinessAdapter mAdapter;
    private PullToRefreshListView mListView;
    private OAEmptyView mEmptyView;
    private GetCrmIndexListBiz mGetCrmIndexListBiz;
    /**
     * This is the 1-based page last requested; it drops back by one when a later page fails or
     * comes back empty.
     */
    private int mPage = 1;
    private Dialog mCustomDialog;

    private TextView crm_index_new_tips_tv;

    private CrmCutomerDetailBean oaMyBusinessBean;
    private String member_id;
    /**
     * When true, setRequest skips the network call and only ends the refresh animation; both list
     * callbacks reset it to false.
     */
    private boolean isrequest = false;

    private GetOAMyBusinessListBiz mGetOAMyBusinessListBiz;
    private DeleteCrmBusinessBiz mDeleteCrmBusinessBiz;
    private boolean fromArchive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCustomerId = bundle.getString("extra:id");
            member_id = bundle.getString("extra:member_id", "");
            DaoSharedPreferences mDao = DaoSharedPreferences.getInstance();
            //从员工档案过来
            if (!TextUtils.isEmpty(member_id) && !member_id.equals(mDao.getUserInfo().member_id)) {
                fromArchive = true;
            }
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_crm_my_business, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        // BOTH turns on pull-down (refresh) and pull-up (next page) in the same list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        crm_index_new_tips_tv = (TextView) findViewById(R.id.crm_index_new_tips_tv);
        crm_index_new_tips_tv.setOnClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down resets paging and also refreshes the tips count.
                mPage = 1;
                //提醒
                mGetCrmIndexListBiz.requestnew("1", "", "", "", "", "", 1, "", "");
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up asks for the next page.
                mPage++;
                setRequest(mPage);
            }
        });
        mAdapter = new OACRMMyBussinessAdapter(getContext(), "", fromArchive);
        mListView.setAdapter(mAdapter);
        // Delete events are handled on the main thread. Empty ids are ignored, and the null check
        // drops any event that arrives before initialize has created the delete biz.
        addSubscription(Event.DELETE_SINGLE
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String bussinessId) {
                        if (!TextUtils.isEmpty(bussinessId)) {
                            if (mDeleteCrmBusinessBiz != null) {
                                mDeleteCrmBusinessBiz.request(bussinessId);
                            }
                        }
                    }
                }));
    }

    @Override
    protected void initialize() {
        //业务列表
        mGetOAMyBusinessListBiz = new GetOAMyBusinessListBiz(new GetOAMyBusinessListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmCutomerDetailBean.BusinessListBean> list) {
                // The refresh animation is stopped and the busy flag cleared before the result is
                // looked at, so the next pull can start again.
                mListView.onRefreshComplete();
                isrequest = false;
                if (mPage == 1 && list != null && list.size() != 0) {
                    // Only the first page's first item's is_new flag decides the new-business
                    // signal that is sent out.
                    if (list.get(0).getIs_new() == 1) {
                        Event.CRMMYBUSSINESS.onNext(true);
                    } else {
                        Event.CRMMYBUSSINESS.onNext(false);
                    }
                }
                if (list != null) {
                    // A non-empty first page replaces the adapter data; later pages are added to it.
                    updataview(list);
                }
            }

            @Override
            public void onFail(String message, int code) {
                mListView.onRefreshComplete();
                isrequest = false;
                // Rolling back means the next pull-up asks for the same page again: if page 3
                // fails, mPage becomes 2 and the next pull-up requests 3.
                if (mPage > 1) {
                    mPage--;
                }
                ToastUtil.show(getContext(), message);
            }
        });
        //删除业务
        mDeleteCrmBusinessBiz = new DeleteCrmBusinessBiz(new DeleteCrmBusinessBiz.OnListener() {
            @Override
            public void onSuccess(String data) {
                // After a delete the list reloads from page 1 instead of removing the row in
                // place.
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        });
        // The empty view is built on the fragment's root view, so it needs the view from
        // onCreateView.
        mEmptyView = new OAEmptyView(getView());
        // The list biz must already exist here, because setRequest calls it directly.
        setRequest(mPage);

        mGetCrmIndexListBiz = new GetCrmIndexListBiz(new GetCrmIndexListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmIndexListBean> mList, int num) {
                // The count is put into the oa_message_tips_tv format string; a count of zero or
                // less skips the formatting.
                if (num > 0) {
                    String tips = String.format(getResources().getString(R.string.oa_message_tips_tv), num);
                    crm_index_new_tips_tv.setText(tips);
                    crm_index_new_tips_tv.setVisibility(View.GONE);
                } else {
                    crm_index_new_tips_tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String message, int code) {

            }
        });
        mGetCrmIndexListBiz.requestnew("1", "", "", "", "", "", 1, "", "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crm_index_new_tips_tv) {
            Intent intent = new Intent(getContext(), OACRMNewMessageListActivity.class);
            intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
            intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
            startActivity(intent);
        }
    }

    /**
     * Example: page 2 with 10 items adds them after the current rows. Page 1 with items replaces
     * the data. Page 1 empty clears the adapter and shows the empty view with its text and image.
     * A later empty page sets mPage back and shows "暂无更多数据".
     */
    private void updataview(List<CrmCutomerDetailBean.BusinessListBean> businessList) {
        if (businessList != null && businessList.size() > 0) {
            if (mPage > 1) {
                mAdapter.getDataSource().addAll(businessList);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.setDataSource(businessList);
            }
        } else {
            if (mPage == 1) {
                mAdapter.setDataSource(null);
                mEmptyView.setVisible(true).setFirstText("暂无内容");
                mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                mListView.setEmptyView(mEmptyView.getmView());
            } else {
                mPage--;
                ToastUtil.show(getContext(), "暂无更多数据");
            }
        }
    }

    /**
     * Must be called only after initialize, because the tips biz is used without a null check; the
     * list reloads from page 1 only if the list biz exists.
     */
    public void setRefresh() {
        mGetCrmIndexListBiz.requestnew("1", "", "", "", "", "", 1, "", "");
        if (mGetOAMyBusinessListBiz != null) {
            mPage = 1;
            setRequest(mPage);
        }

    }

    public void setRequest(int page) {
        if (isrequest) {
            mListView.onRefreshComplete();
        } else {
            mGetOAMyBusinessListBiz.request(page, member_id);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only clicks that come from the inner list are handled.
        if (mListView.getRefreshableView() == adapterView) {
            Intent intent = new Intent(getContext(), OANewCRMBusinessDetailActivity.class);
            // The clicked position is reduced by one before reading the adapter, so list position
            // 1 maps to adapter item 0.
            intent.putExtra("extra:id", mAdapter.getItem(i - 1).getId());
            // Permission extras are added only when the host is OANewCrmIndexListActivity; in any
            // other host they are left out.
            if (getContext() instanceof OANewCrmIndexListActivity) {
                intent.putExtra("extra:permission", ((OANewCrmIndexListActivity) getContext()).ismPermission());
                intent.putExtra("extra:read_permission", ((OANewCrmIndexListActivity) getContext()).ismReadPermission());
            }
            intent.putExtra("extra:from_archive", fromArchive);
            startActivity(intent);
        }
    }
}
