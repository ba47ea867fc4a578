/*
 * Shows a pull-to-refresh, paged list of finance categories from GetFinanceTypeListBiz and lets
 * each row change its check type through OAFinanceSetCheckTypeBiz. The integer selectType from the
 * intent goes with every request. The page cursor mCurrentPage is shared by all loads. Pull-down,
 * refreshList and a successful type change reset it to 1, and each non-empty page advances it. A
 * separate one-time request supplies the adapter with the list of choosable total categories.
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
import com.app.xmmj.oa.adapter.AnalysisFinaceCheckTypeAdapter;
import com.app.xmmj.oa.bean.GetFinancialTotalCategoryListBean;
import com.app.xmmj.oa.bean.OAFinanceTypeListBean;
import com.app.xmmj.oa.biz.GetFinanceTypeListBiz;
import com.app.xmmj.oa.biz.GetFinancialTotalCategoryListBiz;
import com.app.xmmj.oa.biz.OAFinanceSetCheckTypeBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 成本分析页面实现分账类型选择分析结果
 */
public class OAAnalysisFinaceCheckTypeActivity extends BaseActivity implements View
        .OnClickListener {

    private String mClassName;
    private PullToRefreshListView mListView;
    private ArrayList<OAFinanceTypeListBean> mData;

    private GetFinanceTypeListBiz mGetTypeBiz;
    private OAFinanceSetCheckTypeBiz mFinanceSetCheckTypeBiz;///选择分类结果设置

    private OAFinanceTypeListBean mChoiceTypeBean;
    private OAFinanceTypeListBean mEditTypeBean;
    private AnalysisFinaceCheckTypeAdapter mAdapter;
    private boolean isEdit = false;
    private String mSelectTypeid;

    private boolean isdelete = false;
    private String requesttype = "0";

    /**
     * The next page to fetch, starting at 1. With 50 rows per page, a second page is requested
     * only after the first returned rows.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 50;
    private String mWareHouseID;
    private int selectType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
         setContentView(R.layout.activity_finance_check_type_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        // In BOTH mode, pulling down reloads from page 1 and pulling up fetches whatever page
        // mCurrentPage points to.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                mGetTypeBiz.request(mCurrentPage, mPageSize, 1,selectType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mGetTypeBiz.request(mCurrentPage, mPageSize, 1,selectType);
            }
        });

        findViewById(R.id.add_type_tv).setVisibility(View.GONE);
        findViewById(R.id.back_ib).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mData = new ArrayList<>();
        mSelectTypeid = getIntent().getStringExtra("extra:goods_id");
        // Defaults to 0 when the extra is missing, and this value is passed to the list, category
        // and set-type requests.
        selectType = getIntent().getIntExtra("extra:selectType",0);
        mAdapter = new AnalysisFinaceCheckTypeAdapter(this);
        mAdapter.setmOnchecktypelistener(new AnalysisFinaceCheckTypeAdapter.onchecktypelistener() {
            @Override
            public void setchecktype(String categoryid, String chargesType, String chargesName) {
                // The adapter calls back when a row's type is chosen. The set-type biz is created
                // later in initialize, but this runs only on a user action after initialize has
                // finished.
                mFinanceSetCheckTypeBiz.request(categoryid,chargesType,""+chargesName,selectType);
            }
        });
        mListView.setAdapter(mAdapter);
        mGetTypeBiz = new GetFinanceTypeListBiz(new GetFinanceTypeListBiz.OnListener() {
            @Override
            public void onSuccess(List<OAFinanceTypeListBean> list) {
                mListView.onRefreshComplete();
                if (list != null && list.size() > 0) {
                    // The old rows are cleared only when a first-page reload returns data. For
                    // example, with 100 rows from two pages, a pull-down resets the page to 1. A
                    // reply of 30 rows replaces the 100 and moves the cursor to 2.
                    if (mCurrentPage == 1 && mData != null && mData.size() > 0) {
                        mData.clear();
                    }
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mData.addAll(list);
                    mCurrentPage++;
                } else {
                    // An empty first page shows the blank view instead of the list. An empty later
                    // page only shows a toast, and the cursor stays where it was.
                    if (mCurrentPage == 1) {
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(OAAnalysisFinaceCheckTypeActivity.this, "暂无更多数据");
                    }
                }
                // The adapter is given the list after every success, including the empty cases.
                mAdapter.setDataSource(mData);
            }

            @Override
            public void onFail(String msg, int code) {
                mListView.onRefreshComplete();
                ToastUtil.show(OAAnalysisFinaceCheckTypeActivity.this, msg);
            }
        });
        // The initial load of page 1, made once the listeners are in place.
        mGetTypeBiz.request(mCurrentPage, mPageSize,1,selectType);//获取列表数据

        // The categories are requested once and handed to the adapter. A failure does nothing, so
        // the adapter keeps whatever list it had.
        new GetFinancialTotalCategoryListBiz(new GetFinancialTotalCategoryListBiz.OnListener() {
            @Override
            public void onSuccess(List<GetFinancialTotalCategoryListBean> list) {
                mAdapter.setListbean(list);
            }

            @Override
            public void onFail(String msg, int code) {

            }
        }).request(selectType);//获取分账类型

        mFinanceSetCheckTypeBiz = new OAFinanceSetCheckTypeBiz(new OAFinanceSetCheckTypeBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                    // After a type is set, the list reloads from page 1 so each row shows the new
                    // value.
                    mCurrentPage = 1;
                    mGetTypeBiz.request(mCurrentPage, mPageSize, 1,selectType);//获取列表数据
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
        mGetTypeBiz.request(mCurrentPage, mPageSize, 1,selectType);//获取列表数据
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Request codes 94 and 280 both reload from page 1, and 280
        // also sets isEdit when a goods id came with the intent.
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
        // Back finishes the screen here, and the key event is still passed to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
