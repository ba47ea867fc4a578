/*
 * Shows a paged list of service companies of the type given in the intent. Pull-to-refresh
 * restarts from page 0, and reaching the last row loads the next page. mPageNum and mLoading are
 * shared by the three request paths. The page counter moves forward only after a non-empty page
 * arrives, and mLoading keeps load-more from stacking requests. Tapping a row opens the company
 * detail screen for that store. initialize uses the list view that findView binds, so findView
 * must run first.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.ServiceCompanyAdapter;
import com.app.xmmj.bean.ServiceCompanyBean;
import com.app.xmmj.biz.NearbyServiceCompanyListBiz;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class ServiceCompanyActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView mListView;
    private TextView mEmptyView;
    private NearbyServiceCompanyListBiz mBiz;
    private ServiceCompanyAdapter mAdapter;
    /**
     * Page to request next. It starts at 0 and grows by one only when a page with items arrives.
     */
    private int mPageNum = 0;
    /**
     * Set before each request and cleared in both callbacks, so load-more is skipped while a
     * request is outstanding.
     */
    private boolean mLoading = false;
    /**
     * Holds every loaded page in order. The whole list is handed to the adapter after each
     * successful page.
     */
    private List<ServiceCompanyBean> mList = new ArrayList<>();
    private String mTitle;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_service_company);
    }

    @Override
    protected void findView() {

        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("extra:title");
            // A missing type extra requests type 0.
            mType = intent.getIntExtra("extra:serviceCompanyType", 0);
        }
        new TitleBuilder(this).setTitleText(mTitle)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();

        mEmptyView = (TextView) findViewById(R.id.no_data_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new ServiceCompanyAdapter(this);
        mListView.setAdapter(mAdapter);
        mBiz = new NearbyServiceCompanyListBiz(new NearbyServiceCompanyListBiz.onServiceCompanyListener() {

            @Override
            public void onListSuccess(List<ServiceCompanyBean> list) {
                mLoading = false;
                mListView.onRefreshComplete();
                // An empty page shows the empty view even when earlier pages are listed, and
                // leaves mPageNum unchanged. Example: after pages 0 and 1 (mPageNum 2), an empty
                // page 2 keeps mPageNum at 2, so the next load-more asks for page 2 again.
                if (CollectionUtil.isEmpty(list)) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mList.addAll(list);
                    mPageNum++;
                    mEmptyView.setVisibility(View.GONE);
                    mAdapter.setDataSource(mList);
                }
            }

            @Override
            public void onListFail(String msg, int code) {
                mLoading = false;
                mListView.onRefreshComplete();
                // On failure the list and page number are untouched, so the next scroll to the
                // bottom retries the same page.
                ToastUtil.show(ServiceCompanyActivity.this, msg);
            }
        });
        mLoading = true;
        mBiz.request(mType, mPageNum);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ServiceCompanyBean bean = (ServiceCompanyBean) adapterView.getItemAtPosition(position);
        // Rows without a store id are ignored, because the detail screen is keyed by store.
        if(bean == null || bean.getStore_id() ==null){
            return;
        }
        // Copies the row's store fields into a MyShopsBean, which the detail screen receives as
        // "extra:shop_item".
        MyShopsBean shopItem = new MyShopsBean();
        shopItem.name = bean.getStore_name();
        shopItem.store_id = bean.getStore_id();
        shopItem.logo = bean.getLogo();
        shopItem.company_id=bean.getCompany_id();
        shopItem.address=bean.getAddress();
        Intent intent = new Intent(this, CityCompanyDetailActivity.class);
        intent.putExtra("extra:shop_item", shopItem);
        startActivity(intent);

    }
    @Override
    public void onLastItemVisible() {
        if (mBiz != null && !mLoading) {
            // When the last row becomes visible a request goes out, unless one is already running.
            mLoading = true;
            mBiz.request(mType, mPageNum);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mBiz != null) {
            // Resets to page 0 and empties the accumulated list first, so the refreshed response
            // replaces the old rows instead of being appended after them.
            mPageNum = 0;
            mList.clear();
            mLoading = true;
            mBiz.request(mType, mPageNum);
        }
    }
}
