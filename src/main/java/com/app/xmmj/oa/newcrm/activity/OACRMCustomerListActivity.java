/*
 * Shows a paged, pull-to-refresh list of CRM customers for the section id passed in the intent.
 * initialize reads the permission flags and that id, builds the adapter and the list loader, and
 * then asks for page 1. Pulling down restarts at page 1, and pulling up asks for the page held in
 * mPage. setRequest sets the isrequest flag and both loader callbacks clear it, so only one
 * request runs at a time. On success the callbacks merge the new rows into mList and advance mPage
 * before handing the list to the adapter.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.CrmIndexListBean;
import com.app.xmmj.oa.biz.GetCrmIndexListBiz;
import com.app.xmmj.oa.newcrm.adapter.OANewCrmIndexAdapter;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName:OACRMCustomerListActivity
 * <p>
 * <公司客户列表>
 */
public class OACRMCustomerListActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView mListView;
    private OANewCrmIndexAdapter mAdapter;
    private GetCrmIndexListBiz mGetCrmIndexListBiz;
    private ArrayList<CrmIndexListBean> mList;
    private OAEmptyView mEmptyView;
    /**
     * Static, so the values set by the latest initialize are shared by every instance and can be
     * read without one.
     */
    public static boolean mPermission = false;
    public static boolean mReadPermission = false;
    /**
     * Next page to ask for. It starts at 1 and only grows after a non-empty page arrives.
     */
    private int mPage = 1;
    private int mPageSize = 50;
    private String ispermission;
    /**
     * True while a list request is in flight. setRequest sets it and both loader callbacks clear
     * it.
     */
    private boolean isrequest = false;
    private String selectsecid="";

    @Override
    protected void onCreate(final Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_crm_customer_list);

        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("客户管理").build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) this.findViewById(R.id.crm_list);
        // BOTH enables pull-down to reload and pull-up to load the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is reset only when nothing is loading. If a request is running,
                // setRequest returns at once anyway, so the running page is left alone.
                if (!isrequest) {
                    mPage = 1;
                }
                setRequest(mPage);
            }

            @Override

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                setRequest(mPage);
            }
        });

    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        selectsecid=getIntent().getStringExtra("extra:id");
        mEmptyView = new OAEmptyView(this);
        mList = new ArrayList<>();
        mAdapter = new OANewCrmIndexAdapter(this);
        mListView.setAdapter(mAdapter);

        mGetCrmIndexListBiz = new GetCrmIndexListBiz(new GetCrmIndexListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmIndexListBean> dataSource, int state) {
                mListView.onRefreshComplete();
                mListView.hasFocus();
                isrequest = false;
                // A first-page result replaces the old rows, so a pull-down refresh does not
                // append duplicates.
                if (mPage == 1 && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                if (dataSource != null && dataSource.size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(dataSource);
                    // Example: page 1 returns rows, mPage becomes 2, and the next pull-up asks for
                    // page 2. An empty page leaves mPage unchanged, so a later pull-up asks for
                    // the same page again.
                    mPage++;
                } else {
                    // An empty page 1 means there are no customers at all, so the empty view is
                    // shown. An empty later page only means the end of the list was reached.
                    if (mPage == 1) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                    } else {
                        ToastUtil.show(OACRMCustomerListActivity.this, "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String message, int state) {
                mListView.onRefreshComplete();
                mListView.hasFocus();
                isrequest = false;
                // Tapping the error view reloads from page 1.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPage = 1;
                        setRequest(mPage);
                    }
                });
            }
        });
        setRequest(mPage);
    }

    public void setRequest(int page) {
        if (isrequest) {
            return;
        }
        isrequest = true;
        // Either the write flag or the read flag sends "1"; only with neither is "0" sent.
        if (mPermission || mReadPermission) {
            ispermission = "1";
        } else {
            ispermission = "0";
        }
        // The page sent is the mPage field, and the section id comes from the intent's extra:id.
        mGetCrmIndexListBiz.requestnew(ispermission,"", "", "", "", selectsecid, mPage, "", "");
    }

    @Override
    public void onClick(View v) {
        // The back image in the title bar closes the screen.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
