/*
 * Shows a pull-to-refresh list of purchase orders, filtered by the id passed in the "extra:id"
 * extra and fetched 50 rows at a time. The initial load and both pull directions go through
 * setRequest, which uses the isrequest flag to allow one call at a time and always asks for the
 * page held in mPage. The success callback clears the list when mPage is 1, appends the results
 * and advances mPage, so pulling down restarts from page 1 while pulling up asks for the next
 * page. The two static permission flags are written from the intent here, and other classes can
 * read them.
 */
package com.app.xmmj.oa.purchase.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.purchase.adapter.OAPurchaseMemberOrderAdapter;
import com.app.xmmj.oa.purchase.bean.PurchaseMemberOrderBean;
import com.app.xmmj.oa.purchase.biz.GetPurchaseMemberOrderListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 创建的采购单列表
 */
public class OAPurchaseCustomerListActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView mListView;
    private OAPurchaseMemberOrderAdapter mAdapter;
    private ArrayList<PurchaseMemberOrderBean> mList;
    private GetPurchaseMemberOrderListBiz mGetPurchaseMemberOrderListBiz;

    /**
     * Next page to request, starting at 1; it grows only after a non-empty page arrives.
     */
    private int mPage = 1;
    private int mPageSize = 50;
    private String ispermission;
    private boolean isrequest = false;
    private OAEmptyView mEmptyView;
    /**
     * Id from the "extra:id" extra, sent with every request; it is null if the extra is absent.
     */
    private String selectsecid = "";
    /**
     * Static fields, so the values stay set after this activity closes and are shared across all
     * instances.
     */
    public static boolean mPermission;
    public static boolean mReadPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_crm_customer_list);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("创建的采购单").build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);

        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a call is running, mPage is left alone so the pending reply and the
                // counter stay in step; setRequest then returns without making a new call.
                if (!isrequest) {
                    mPage = 1;
                }
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset here: mPage already points past the last loaded page, for example 3
                // after pages 1 and 2 have arrived.
                setRequest(mPage);
            }
        });
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        selectsecid = getIntent().getStringExtra("extra:id");

        mEmptyView = new OAEmptyView(this);
        mList = new ArrayList<PurchaseMemberOrderBean>();
        mAdapter = new OAPurchaseMemberOrderAdapter(this);
        mListView.setAdapter(mAdapter);

        mGetPurchaseMemberOrderListBiz = new GetPurchaseMemberOrderListBiz(new GetPurchaseMemberOrderListBiz.OnListener() {
            @Override
            public void onSuccess(List<PurchaseMemberOrderBean> purchaseMemberOrderBeanList) {
                mListView.onRefreshComplete();
                mListView.hasFocus();
                isrequest = false;
                // A reply for page 1 replaces the list, so a pull-down refresh drops the older
                // rows before adding the new ones.
                if (mPage == 1 && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                if (purchaseMemberOrderBeanList != null && purchaseMemberOrderBeanList.size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(purchaseMemberOrderBeanList);
                    // Advancing only when data arrives means an empty reply leaves mPage
                    // unchanged, so the next pull-up asks for the same page again.
                    mPage++;
                } else {
                    // An empty first page shows the empty view with text and image. An empty later
                    // page only shows a toast and keeps the rows already loaded.
                    if(mPage == 1) {
                        mEmptyView.setVisible(true)
                                .setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                    } else {
                        ToastUtil.show(OAPurchaseCustomerListActivity.this, "暂无更多数据");
                    }
                }
                // The adapter gets the same list instance on every reply, with rows appended or
                // replaced in place.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String errmsg, int errcode) {
                mListView.onRefreshComplete();
                mListView.hasFocus();
                isrequest = false;
                // On failure the loaded rows are kept, and the empty view offers a tap that
                // restarts from page 1.
                mEmptyView.setVisible(true)
                        .setFirstText("加载异常,请重新加载")
                        .setOnClickListener(new View.OnClickListener() {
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

    /**
     * The page argument is not read; the request always uses the field mPage.
     */
    public void setRequest(int page) {
        if(isrequest) {
            return;
        }
        isrequest = true;
        if(mPermission || mReadPermission) {
            ispermission = "1";
        }else {
            ispermission = "0";
        }
        // Arguments are the filter id, the page size of 50 and the current page.
        mGetPurchaseMemberOrderListBiz.request(selectsecid, mPageSize, mPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            default:
                break;
        }
    }


}
