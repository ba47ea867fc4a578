/*
 * Shows a pull-to-refresh, paged list of purchase order types and lets each row set its check type
 * through OAPurchaseSetCheckTypeBiz. The rows come from GetPurchaseOrderTypeListBiz, and
 * mCurrentPage is the shared page cursor. A pull-down, refreshList or a successful set-type call
 * resets the cursor to 1, and each non-empty page advances it. Unlike the finance screen, no extra
 * category list or selectType is involved.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.AnalysisPurchaseCheckTypeAdapter;
import com.app.xmmj.oa.biz.OAPurchaseSetCheckTypeBiz;
import com.app.xmmj.oa.purchase.bean.PurchaseOrderTypeBean;
import com.app.xmmj.oa.purchase.biz.GetPurchaseOrderTypeListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 成本分析页面实现分账类型选择分析结果
 */
public class OAAnalysisPurchaseCheckTypeActivity extends BaseActivity implements View
        .OnClickListener {

    private String mClassName;
    private PullToRefreshListView mListView;//分类列表
    private ArrayList<PurchaseOrderTypeBean> mData;

    private GetPurchaseOrderTypeListBiz mGetPurchaseOrderTypeListBiz;
    private OAPurchaseSetCheckTypeBiz mPurchaseSetCheckTypeBiz;///选择分类结果设置

    private PurchaseOrderTypeBean mChoiceTypeBean;
    private PurchaseOrderTypeBean mEditTypeBean;
    private AnalysisPurchaseCheckTypeAdapter mAdapter;
    private boolean isEdit = false;
    private String mSelectTypeid;

    private boolean isdelete = false;
    private String requesttype = "0";

    /**
     * The next page to request, starting at 1 and moved forward only when a page returns rows.
     * Pages hold 50 rows.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
         setContentView(R.layout.activity_finance_check_type_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        // Pulling down reloads from page 1, and pulling up fetches the page mCurrentPage points
        // to.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                // This biz takes page size first and page number second, the reverse of the
                // finance list request.
                mGetPurchaseOrderTypeListBiz.request(mPageSize, mCurrentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mGetPurchaseOrderTypeListBiz.request(mPageSize, mCurrentPage);
            }
        });

        // The shared layout has an add button that this screen hides.
        findViewById(R.id.add_type_tv).setVisibility(View.GONE);
        findViewById(R.id.back_ib).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mData = new ArrayList<>();
        mSelectTypeid = getIntent().getStringExtra("extra:goods_id");
        mAdapter = new AnalysisPurchaseCheckTypeAdapter(this);
        mAdapter.setmOnchecktypelistener(new AnalysisPurchaseCheckTypeAdapter.onchecktypelistener() {
            @Override
            public void setchecktype(String categoryid, String purchaseOrderType, int analysisShow) {
                // The row's integer analysisShow flag is sent as text, so a value of 1 goes out as
                // "1". The set-type biz is assigned later in initialize, before any row can be
                // tapped.
                mPurchaseSetCheckTypeBiz.request(categoryid,purchaseOrderType,""+analysisShow);
            }
        });
        mListView.setAdapter(mAdapter);
        mGetPurchaseOrderTypeListBiz = new GetPurchaseOrderTypeListBiz(new GetPurchaseOrderTypeListBiz.OnListener() {
            @Override
            public void onSuccess(List<PurchaseOrderTypeBean> list) {
                mListView.onRefreshComplete();
                if (list != null && list.size() > 0) {
                    // Old rows are dropped only when a first-page reload returns data, so pull-up
                    // pages are appended. For example, two loaded pages give 100 rows, and a later
                    // pull-down reply of 20 rows leaves 20 with the cursor at 2.
                    if (mCurrentPage == 1 && mData != null && mData.size() > 0) {
                        mData.clear();
                    }
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mData.addAll(list);
                    mCurrentPage++;
                } else {
                    // An empty first page switches to the blank view. An empty later page only
                    // shows the "no more data" toast and leaves the cursor unchanged.
                    if (mCurrentPage == 1) {
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(OAAnalysisPurchaseCheckTypeActivity.this, "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(mData);
            }

            @Override
            public void onFail(String msg, int code) {
                mListView.onRefreshComplete();
                ToastUtil.show(OAAnalysisPurchaseCheckTypeActivity.this, msg);
            }
        });
        // The initial load of page 1, made once the listeners are set.
        mGetPurchaseOrderTypeListBiz.request(mPageSize, mCurrentPage);

        mPurchaseSetCheckTypeBiz = new OAPurchaseSetCheckTypeBiz(new OAPurchaseSetCheckTypeBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                // A successful type change reloads from page 1 so the list shows the new setting.
                // A failed change is ignored.
                mCurrentPage = 1;
                mGetPurchaseOrderTypeListBiz.request(mPageSize, mCurrentPage);//获取列表数据
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.back_ib://返回
                finish();
                break;
        }
    }

    public void refreshList() {
        mCurrentPage = 1;
        mGetPurchaseOrderTypeListBiz.request(mPageSize, mCurrentPage);//获取列表数据
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Codes 94 and 280 both reload the list, and 280 also
        // sets isEdit when a goods id was passed in.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 94:
                    refreshList();
                    break;
                case 280:
                    if (mSelectTypeid != null) {
                        isEdit = true;
                    }
                    refreshList();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen, and the event still reaches super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
