/*
 * Shows the user's browsing history as a pull-to-refresh list that loads more pages at the end. A
 * tapped entry opens a shop, news desk or company page. Pages build up in mShops, mPageNum counts
 * the pages already received, and mIsPullingData refuses a second request while one is running. A
 * pull clears the list and restarts from page 0, reaching the last row asks for mPageNum, and the
 * loader callback appends rows, advances the page and turns the end-of-list listener on or off.
 */
package com.app.xmmj.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.biz.GetFootPrintListBiz;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.adapter.MyFootAdapter;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.shop.bean.MyShopsBean;

import java.util.ArrayList;
import java.util.List;

public class MyFootPrintActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mPullToRefreshListView;
    private MyFootAdapter mAdapter;
    private GetFootPrintListBiz mFootPrintListBiz;
    /**
     * Index of the next page to ask for; it rises only after a non-empty page arrives.
     */
    private int mPageNum = 0;
    /**
     * All rows received so far across pages; the adapter is given this list after every success.
     */
    private ArrayList<Shop> mShops = new ArrayList<>();
    /**
     * Starts true because initialize sends the first request at once, so a pull or scroll before
     * it answers is refused.
     */
    private boolean mIsPullingData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_foot_print_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        mAdapter = new MyFootAdapter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mFootPrintListBiz = new GetFootPrintListBiz(new GetFootPrintListBiz.OnShopListListener() {
            @Override
            public void onShopListSuccess(List<Shop> shops) {
                // Both callbacks clear the flag first so the next pull or scroll can go through.
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                // There are three outcomes. A non-empty page is appended and turns on loading
                // more. An empty first result shows the empty layout. An empty later page marks
                // the end, so a toast shows and the end listener is removed to stop further
                // requests. For example, pages of 10, 10 and then 0 leave 20 rows and mPageNum at
                // 2.
                if(!CollectionUtil.isEmpty(shops)){
                    mShops.addAll(shops);
                    mPageNum++;
                    // The end-of-list listener is attached only once data exists, so an empty list
                    // cannot trigger paging.
                    mPullToRefreshListView.setOnLastItemVisibleListener(MyFootPrintActivity.this);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.emptyLay).setVisibility(View.GONE);
                }else if(CollectionUtil.isEmpty(mShops)){
                    findViewById(R.id.emptyLay).setVisibility(View.VISIBLE);
                }else{
                    ToastUtil.show(MyFootPrintActivity.this,R.string.no_more);
                    mPullToRefreshListView.setOnLastItemVisibleListener(null);
                }
                mAdapter.setDataSource(mShops);
            }

            @Override
            public void onShopListFail(String error, int errorCode) {
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(MyFootPrintActivity.this, error);
            }
        });
        mFootPrintListBiz.request(mPageNum);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Takes the item from the AdapterView at the clicked position rather than indexing mShops,
        // and returns early when that position maps to no item.
        final Shop item = (Shop) adapterView.getItemAtPosition(i);
        if (item == null) {
            return;
        }
        // Types 1 and 2 both open the shop page. For every type, status 0 shows a toast instead of
        // navigating.
        if (item.type == 1 || item.type == 2) {
            if (item.status == 0) {
                ToastUtil.show(this, "店铺尚未开启");
            } else {
                StoreInfo store = new StoreInfo();
                store.store_id = item.store_id;
                store.store_name = item.store_name;
                Intent intent = new Intent(this, CityShopDetailActivity.class);
                intent.putExtra("extra:shop_item", store);
                startActivity(intent);
            }
        } else if (item.type == 0) {
            if (item.status == 0) {
                ToastUtil.show(this, "新闻台尚未开启");
            } else {
                final Bundle bundle = new Bundle();
                // The news desk page gets the item's id as its news id.
                bundle.putString("extra:news_id",  item.store_id);
                startIntent(CityNewsDeskDetailActivity.class, bundle);
            }
        } else if (item.type == 3) {
            if (item.status == 0) {
                ToastUtil.show(this, "公司尚未开启");
            } else {
                MyShopsBean store = new MyShopsBean();
                store.store_id = item.store_id;
                store.name = item.store_name;
                Intent intent = new Intent(this, CityCompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", store);
                startActivity(intent);
            }
        } else if (item.type == 4){
            if (item.status == 0) {
                ToastUtil.show(this, "社会组织尚未开启");
            } else {
                // Type 4 opens the same company page as type 3 but adds the home shop type extra
                // with value 3.
                MyShopsBean store = new MyShopsBean();
                store.store_id = item.store_id;
                store.name = item.store_name;
                Intent intent = new Intent(this, CityCompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", store);
                intent.putExtra("extra:jump_to_home_shop_type", 3);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Old rows are cleared only when no request is in flight, so a refused pull keeps the
        // current list.
        if(!CollectionUtil.isEmpty(mShops) && !mIsPullingData){
            mShops.clear();
        }
        if (mIsPullingData){
            ToastUtil.show(this, R.string.schdule_cancel_reqest);
        }else{
            mIsPullingData = true;
            // Resets to page 0 so the cleared list is rebuilt from the start.
            mPageNum  = 0;
            mFootPrintListBiz.request(mPageNum);
        }
    }

    @Override
    public void onLastItemVisible() {
        if (mIsPullingData){
            ToastUtil.show(this, R.string.schdule_cancel_reqest);
        }else{
            mIsPullingData = true;
            // Asks for mPageNum, which already points one past the last page received.
            mFootPrintListBiz.request(mPageNum);
        }
    }
}
