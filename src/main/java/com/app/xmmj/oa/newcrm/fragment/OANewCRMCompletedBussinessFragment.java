/*
 * Shows a pull-to-refresh list of businesses for one customer id, loaded in zero-based pages of 30
 * through BusinessListByMemberBiz. Pulling down reloads page 0 and pulling up asks for mPage + 1.
 * A failure or an empty later page moves mPage back, so the next pull asks for the same page
 * again. A DELETE_SINGLE event sends a delete request, and a successful delete reloads from page
 * 0. Each non-empty load also posts on CRMCOMPLEBUSSINESS whether the first row is flagged as new.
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

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;
import com.app.xmmj.oa.biz.DeleteCrmBusinessBiz;
import com.app.xmmj.oa.newcrm.activity.OANewCRMBusinessDetailActivity;
import com.app.xmmj.oa.newcrm.adapter.OACRMOnGoingBusinessAdapter;
import com.app.xmmj.oa.newcrm.bean.BusinessListByMemberInfo;
import com.app.xmmj.oa.newcrm.biz.BusinessListByMemberBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OANewCRMCompletedBussinessFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;
    private OACRMOnGoingBusinessAdapter mAdapter;
    /**
     * Pages are zero-based in this fragment, since both pull-down and delete reset this to 0.
     */
    private int mPage = 0;
    private List<BusinessListByMemberInfo> mData = new ArrayList<BusinessListByMemberInfo>();

    private String mCustomerId;

    private BusinessListByMemberBiz mBusinessListByMemberBiz;
    /**
     * Sent as the page size on every list request.
     */
    private int mpageSize = 30;
    private DeleteCrmBusinessBiz mDeleteCrmBusinessBiz;
    private OAEmptyView mEmptyView;
    /**
     * Cleared in both list callbacks, and setRequest ends the refresh and returns early while it
     * is true.
     */
    private boolean isrequest = false;

    private CrmCutomerDetailBean crmCutomerDetailBean;
    private Dialog mCustomDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The customer id is read once here and then passed to both the adapter and every list
            // request.
            mCustomerId = bundle.getString("extra:id");
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        View view = inflater.inflate(R.layout.fragment_oa_new_crm_ongoing_bussiness_list, container, false);
        return view;
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 0;
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up asks for the next page.
                mPage++;
                setRequest(mPage);
            }
        });
        mAdapter = new OACRMOnGoingBusinessAdapter(getContext(), mCustomerId);
        mListView.setAdapter(mAdapter);

        addSubscription(Event.DELETE_SINGLE.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The null check skips delete events that arrive before initialize has
                        // created the delete biz, and empty ids are ignored.
                        if (!TextUtils.isEmpty(s) && null != mDeleteCrmBusinessBiz) {
                            mDeleteCrmBusinessBiz.request(s);
                        }
                    }
                }));
    }

    @Override
    protected void initialize() {
        mBusinessListByMemberBiz = new BusinessListByMemberBiz(new BusinessListByMemberBiz.OnListener() {
            @Override
            public void onSuccess(List<BusinessListByMemberInfo> data) {
                // Both callbacks stop the pull indicator and clear the in-flight flag before
                // handling the result.
                mListView.onRefreshComplete();
                isrequest = false;
                updataview(data);
            }

            @Override
            public void onFail(String msg, int code) {
                mListView.onRefreshComplete();
                isrequest = false;
                // Undoes a failed page step, so it never drops below 0. For example, a pull-up
                // from 0 to 1 that fails returns mPage to 0, and the next pull asks for page 1
                // again.
                if (mPage > 0) {
                    mPage--;
                }
                ToastUtil.show(getContext(), msg);
            }
        });
        mDeleteCrmBusinessBiz = new DeleteCrmBusinessBiz(new DeleteCrmBusinessBiz.OnListener() {
            @Override
            public void onSuccess(String s) {
                // After a delete the list reloads from the first page so the removed row
                // disappears.
                mPage = 0;
                setRequest(mPage);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });
        // The empty view is built from the fragment's root view, so it needs the view to already
        // exist.
        mEmptyView = new OAEmptyView(getView());
        // Loads the first page as soon as the bizzes exist.
        setRequest(mPage);
    }

    private void updataview(List<BusinessListByMemberInfo> data) {
        // A non-empty first page replaces the adapter data; later pages are appended to it.
        if (data != null && data.size() > 0) {
            if (mPage == 0) {
                mData = new ArrayList<BusinessListByMemberInfo>();
            }
            mData.addAll(data);
            mAdapter.setDataSource(mData);
            // The flag comes from row 0 of the accumulated list, so on appended pages it still
            // reflects the first row of page 0.
            if (mData.get(0).getIs_new() == 1) {
                Event.CRMCOMPLEBUSSINESS.onNext(true);
            } else {
                Event.CRMCOMPLEBUSSINESS.onNext(false);
            }
        } else {
            if (mPage == 0) {
                // An empty first page clears the adapter and shows the empty placeholder with its
                // text and image.
                mAdapter.setDataSource(null);
                mEmptyView.setVisible(true).setFirstText("暂无内容");
                mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                mListView.setEmptyView(mEmptyView.getmView());
            } else {
                // An empty later page undoes the pull-up step. For example, mPage goes from 2 back
                // to 1 and a no-more-data toast is shown.
                mPage--;
                ToastUtil.show(getContext(), "暂无更多数据");
            }
        }
    }

    public void setRefresh() {
        // Does nothing until initialize has created the list biz. Otherwise it reloads from page
        // 0.
        if (null != mBusinessListByMemberBiz) {
            mPage = 0;
            setRequest(mPage);
        }
    }

    public void setRequest(int page) {
        if (isrequest) {
            mListView.onRefreshComplete();
            return;
        }
        // The request is built from the field mPage, and every caller here passes mPage as page.
        // It also sends the fixed type 2 and three trailing empty strings.
        mBusinessListByMemberBiz.request(2, mCustomerId, mPage, mpageSize, "", "", "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListView.getRefreshableView() == parent) {
            Intent intent = new Intent(getContext(), OANewCRMBusinessDetailActivity.class);
            // The list position is reduced by one before the adapter lookup, so list position 1
            // reads adapter item 0.
            intent.putExtra("extra:id", mAdapter.getItem(position - 1).getId());
            startActivity(intent);
        }
    }
}
