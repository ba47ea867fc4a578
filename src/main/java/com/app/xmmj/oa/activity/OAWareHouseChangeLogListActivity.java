/*
 * Shows the change log of one goods item as a paged pull-to-refresh list. Pulling down reloads
 * page 1, and pulling up requests the next page. GetWareHouseChangeLogListBiz delivers each page
 * to a callback that merges it into mList and pushes that list to the adapter. mCurrentPage is the
 * state shared between the pull handlers and that callback. The goods id comes from the extra:id
 * intent extra.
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
import com.app.xmmj.oa.adapter.OAWarehouseChangeAdapter;
import com.app.xmmj.oa.bean.OAWareHouseGoodsDetailBean;
import com.app.xmmj.oa.biz.GetWareHouseChangeLogListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAWareHouseChangeLogListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private String mGoodsID;
    //第几页
    private int mCurrentPage;
    /**
     * Page size sent with every request. mCurrentPage counts pages of this size.
     */
    private int mPageSize = 50;
    private GetWareHouseChangeLogListBiz mGetWareHouseChangeLogListBiz;
    private PullToRefreshListView mListView;
    private OAWarehouseChangeAdapter mAdapter;
    private ArrayList<OAWareHouseGoodsDetailBean.ChangeLogListBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle, String classTag) {

        setContentView(R.layout.activity_oa_warehouse_change_log_list);
        new TitleBuilder(this).setTitleText("修改记录").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        this.mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The pull handlers call the biz that is created in initialize, so pulls work only once
        // initialize has run.
        this.mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                mGetWareHouseChangeLogListBiz.request(mGoodsID, mCurrentPage, mPageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up reuses mCurrentPage, which already points at the next unloaded page
                // because the success callback advances it.
                mGetWareHouseChangeLogListBiz.request(mGoodsID, mCurrentPage, mPageSize);
            }
        });
    }

    @Override
    protected void initialize() {
        mGoodsID = getIntent().getStringExtra("extra:id");
        mAdapter = new OAWarehouseChangeAdapter(this);
        this.mListView.setAdapter(mAdapter);

        mGetWareHouseChangeLogListBiz = new GetWareHouseChangeLogListBiz(new GetWareHouseChangeLogListBiz.OnListener() {
            @Override
            public void onSuccess(List<OAWareHouseGoodsDetailBean.ChangeLogListBean> response) {
                mListView.onRefreshComplete();
                if (response != null && response.size() > 0) {
                    // A non-empty first page replaces the old items, and later pages append to
                    // them.
                    if (mCurrentPage == 1 && mList != null && mList.size() > 0) {
                        mList.clear();
                    }
                    mListView.setVisibility(View.VISIBLE);
                    mList.addAll(response);
                    // Advances only when a page brought items. After page 1 returns 50 entries it
                    // becomes 2. If page 2 comes back empty it stays 2, so the next pull-up asks
                    // for page 2 again.
                    mCurrentPage++;

                } else {
                    // An empty first page hides the list entirely. An empty later page only shows
                    // a no-more-data toast.
                    if (mCurrentPage == 1) {
                        mListView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(OAWareHouseChangeLogListActivity.this, "暂无更多数据");
                    }
                }

                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String error_msg, int error_code) {
                // The refresh is ended in both callbacks, so the pull indicator stops whether or
                // not the request worked.
                mListView.onRefreshComplete();
                ToastUtil.show(OAWareHouseChangeLogListActivity.this, error_msg);
            }
        });

        refreshGoodsList();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void refreshGoodsList() {
        mCurrentPage = 1;
        mGetWareHouseChangeLogListBiz.request(mGoodsID, mCurrentPage, mPageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A RESULT_OK with request code 123 reloads the log from page 1.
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
