/*
 * Shows a paged, pull-to-refresh list of business orders for one customer, filtered by the year,
 * month and date extras, with the customer's name as the title. Pulling down reloads page 0, and
 * pulling up asks for the current mPage. updataview replaces or appends the results and advances
 * mPage. Delete requests arrive as ids on the Event.DELETE_SINGLE stream and go to
 * DeleteCrmBusinessBiz, and a successful delete reloads from page 0. Tapping a row opens the
 * detail screen for that order's id.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.CrmCutomerDetailBean;
import com.app.xmmj.oa.biz.DeleteCrmBusinessBiz;
import com.app.xmmj.oa.newcrm.adapter.OACRMOnGoingBusinessAdapter;
import com.app.xmmj.oa.newcrm.bean.BusinessListByMemberInfo;
import com.app.xmmj.oa.newcrm.biz.BusinessListByMemberBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OANewCRMCompletedBussinessActivity extends BaseFragmentActivity
        implements AdapterView.OnItemClickListener, View.OnClickListener {
    private PullToRefreshListView mListView;
    private OACRMOnGoingBusinessAdapter mAdapter;
    /**
     * Requests send mPage as is; it advances after each non-empty page, so pull-up asks for the
     * next page.
     */
    private int mPage = 0;
    private List<BusinessListByMemberInfo> mData = new ArrayList<>();
    private int mpageSize = 30;
    /**
     * Created in initialize. Until then setRefresh does nothing.
     */
    private BusinessListByMemberBiz mBusinessListByMemberBiz;//获取业务单列表
    private DeleteCrmBusinessBiz mDeleteCrmBusinessBiz;//删除业务单
    private Dialog mCustomDialog;
    private OAEmptyView mEmptyView;
    /**
     * While this is true, setRequest ends the refresh animation and sends nothing. Both list
     * callbacks set it back to false.
     */
    private boolean isrequest = false;
    private CrmCutomerDetailBean crmCutomerDetailBean;
    private String mCustomerId;
    private String mCustomerName;
    private String year;
    private String month;
    private String day;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_new_crm_ongoing_bussiness_list);
    }

    @Override
    protected void findView() {
        // The intent extras are read here, not in initialize, because the adapter below is built
        // with the customer id.
        mCustomerId = getIntent().getStringExtra("extra:user_id");
        mCustomerName = getIntent().getStringExtra("extra:customername");
        year = getIntent().getStringExtra("extra:year");
        month = getIntent().getStringExtra("extra:month");
        day = getIntent().getStringExtra("extra:date");
        TitleBuilder title = new TitleBuilder(this);
        title.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText(mCustomerName)
                .build();
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        // BOTH enables pull-down and pull-up on the same list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 0 before requesting makes updataview clear the old rows instead of
                // appending.
                mPage = 0;
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                setRequest(mPage);
            }
        });
        mAdapter = new OACRMOnGoingBusinessAdapter(this, mCustomerId);
        mListView.setAdapter(mAdapter);

        // Delete ids are handled on the main thread. The biz null check drops events that arrive
        // before initialize has created it, and empty ids are ignored.
        addSubscription(Event.DELETE_SINGLE
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String bussinessid) {
                        if (!TextUtils.isEmpty(bussinessid) && mDeleteCrmBusinessBiz != null) {
                            mDeleteCrmBusinessBiz.request(bussinessid);
                        }
                    }
                })
        );
    }

    @Override
    protected void initialize() {
        // Both outcomes stop the pull animation and clear isrequest, so the next pull can send a
        // request.
        mBusinessListByMemberBiz = new BusinessListByMemberBiz(new BusinessListByMemberBiz.OnListener() {
            @Override
            public void onSuccess(List<BusinessListByMemberInfo> list) {
                mListView.onRefreshComplete();
                isrequest = false;
                updataview(list);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mListView.onRefreshComplete();
                isrequest = false;
                ToastUtil.show(OANewCRMCompletedBussinessActivity.this, error);
            }
        });
        mDeleteCrmBusinessBiz = new DeleteCrmBusinessBiz(new DeleteCrmBusinessBiz.OnListener() {
            @Override
            public void onSuccess(String data) {
                // After a delete the list reloads from the first page, so the removed order
                // disappears and paging starts over.
                mPage = 0;
                setRequest(mPage);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(OANewCRMCompletedBussinessActivity.this, error);
            }
        });
        mEmptyView = new OAEmptyView(this);
        // The first load uses page 0, the initial value of mPage.
        setRequest(mPage);
    }

    /**
     * A non-empty first page replaces the adapter data; a non-empty later page is appended to it.
     */
    private void updataview(List<BusinessListByMemberInfo> list) {
        // mPage advances only when rows arrive. For example, 30 rows on page 0 give 30 items and
        // mPage 1, then 12 more give 42 items and mPage 2, and an empty reply leaves mPage at 2.
        if (list != null && list.size() > 0) {
            if (mPage == 0) {
                mData.clear();
            }
            mData.addAll(list);
            mAdapter.setDataSource(mData);
            mPage++;
        } else {
            // An empty first page clears the adapter and puts the empty view with its image in
            // place of the list. An empty later page only shows a toast.
            if (mPage == 0) {
                mAdapter.setDataSource(null);
                mEmptyView.setVisible(true).setFirstText("暂无内容");
                mEmptyView.setVisible(true).setImageVisible(true)
                        .setImage(R.drawable.yewugenzong);
                mListView.setEmptyView(mEmptyView.getmView());
            } else {
                ToastUtil.show(this, "暂无更多数据");
            }
        }
    }

    /**
     * 添加刷新
     */
    public void setRefresh() {
        // Public entry point for a reload from page 0. It acts only after initialize has created
        // the list biz.
        if (mBusinessListByMemberBiz != null) {
            mPage = 0;
            setRequest(mPage);
        }
    }

    /**
     * 设置请求
     */
    public void setRequest(int page) {
        if (isrequest) {
            mListView.onRefreshComplete();
            return;
        }
        // The mPage field is sent rather than the page argument, and every caller passes mPage.
        // The page size is 30.
        this.mBusinessListByMemberBiz.request(2, mCustomerId, mPage, mpageSize, year, month, day);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the list inside the pull-to-refresh widget are handled. The position is
        // shifted down by one before the lookup, so the row at position 1 opens adapter item 0.
        if (mListView.getRefreshableView() == parent) {
            Intent intent = new Intent(this, OANewCRMBusinessDetailActivity.class);
            intent.putExtra("extra:id", mAdapter.getItem(position - 1).getId());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
