/*
 * Lists the stock-log entries for the id received as "extra:id", page by page, in a
 * pull-to-refresh list with a header row. Pulling down or calling refreshGoodsList resets
 * mCurrentPage to 1, and pulling up requests the current page. One shared success callback merges
 * each page into mList and hands the whole list to the adapter, so mCurrentPage names the next
 * page to fetch. Tapping an entry opens the detail screen with that entry's id.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAWarehouseRecordAdapter;
import com.app.xmmj.oa.bean.OAWareHouseGoodsDetailBean;
import com.app.xmmj.oa.biz.GetWareHouseStockLogListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 入出库记录
 */
public class OAWareHouseStockLogList extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private GetWareHouseStockLogListBiz mGetWareHouseStockLogListBiz;
    private OAWarehouseRecordAdapter mAdapter;
    /**
     * Next page to request; it is set to 1 on refresh and advanced only after a non-empty page
     * arrives.
     */
    private int mCurrentPage;
    private int mPageSize = 50;
    private ArrayList<OAWareHouseGoodsDetailBean.StockLogListBean> mList;
    private PullToRefreshListView mListView;
    private String mGoodsID;
    private int REQUEST_CODE = 1001;

    public OAWareHouseStockLogList() {
        // mList is created here so the success callback can append to it and pass it to the
        // adapter.
        mList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_warehouse_stock_log_list);
        new TitleBuilder(this).setTitleText("库存记录")
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                mGetWareHouseStockLogListBiz.request(mGoodsID, mCurrentPage, mPageSize);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // There is no reset here: mCurrentPage was advanced by the last non-empty page, so
                // this fetches the following one.
                mGetWareHouseStockLogListBiz.request(mGoodsID, mCurrentPage, mPageSize);

            }
        });
        View headView = View.inflate(this, R.layout.include_stock_log_head_view, null);
        mAdapter = new OAWarehouseRecordAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.addHeader(headView);
    }

    @Override
    protected void initialize() {
        mGoodsID = getIntent().getStringExtra("extra:id");
        mGetWareHouseStockLogListBiz = new GetWareHouseStockLogListBiz(new GetWareHouseStockLogListBiz.OnListener() {
            @Override
            public void onSuccess(List<OAWareHouseGoodsDetailBean.StockLogListBean> list) {
                mListView.onRefreshComplete();
                if (list != null && list.size() > 0) {
                    // Old entries are dropped only once page 1 actually returns data, so a reload
                    // replaces the list rather than appending to it.
                    if (mCurrentPage == 1 && mList != null && mList.size() > 0) {
                        mList.clear();
                    }
                    mListView.setVisibility(View.VISIBLE);
                    mList.addAll(list);
                    // With 50 per page, the first load brings entries and moves mCurrentPage to 2.
                    // A pull-up then asks for page 2, and if that page is empty the toast appears
                    // and mCurrentPage stays 2.
                    mCurrentPage++;
                } else {
                    if (mCurrentPage == 1) {
                        // An empty first page hides the whole list view instead of showing an
                        // empty list.
                        mListView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(OAWareHouseStockLogList.this, "暂无更多数据");
                    }

                }
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String msg, int code) {
                // The refresh indicator is stopped on failure too. mCurrentPage is unchanged, so
                // the next pull-up retries the same page.
                mListView.onRefreshComplete();
                ToastUtil.show(OAWareHouseStockLogList.this, msg);
            }
        });
        refreshGoodsList();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAWareHouseGoodsDetailBean.StockLogListBean listBean = (OAWareHouseGoodsDetailBean.StockLogListBean) parent.getItemAtPosition(position);
        // Positions that yield no entry are ignored.
        if (listBean == null) {
            return;
        }
        Intent intent = new Intent(this, OAWareHouseStockLogDetailAcitivity.class);
        intent.putExtra("extra:id", listBean.getId());
        startActivity(intent);
    }

    public void refreshGoodsList() {
        mCurrentPage = 1;
        mGetWareHouseStockLogListBiz.request(mGoodsID, mCurrentPage, mPageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only a RESULT_OK reply to request code 123 reloads from page 1; other results are
            // ignored.
            if (requestCode == 123) {
                refreshGoodsList();
            }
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
