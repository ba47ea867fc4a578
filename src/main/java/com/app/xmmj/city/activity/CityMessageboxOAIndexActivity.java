/*
 * Lists the companies whose OA messages the user can open, hiding companies whose store_type is
 * "3" or "4", and opens CityMessageBoxOAMessageActivity for the tapped one. Every request here
 * asks for page 1: initialize runs with mPageNum still at 1, refresh and onRestart reset it to 1,
 * and scrolling to the last row does nothing. onRestart rebuilds the list whenever the activity
 * comes back after being stopped, such as on return from a company's messages.
 */
package com.app.xmmj.city.activity;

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
import com.app.xmmj.bean.MsgBoxCompany;
import com.app.xmmj.city.adapter.CityMessageBoxOaIndexAdapter;
import com.app.xmmj.city.biz.MessageBoxOaCompanyListBiz;

import java.util.ArrayList;
import java.util.List;

public class CityMessageboxOAIndexActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {

    private CityMessageBoxOaIndexAdapter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    private int mPageNum = 1;
    private MessageBoxOaCompanyListBiz mBiz;
    private List<MsgBoxCompany> mCompanysList = new ArrayList<>();

    private View emptyLay;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_city_messagebox_oaindex);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.oa_msg_lv);
        mAdapter = new CityMessageBoxOaIndexAdapter(this);

        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);

        emptyLay = findViewById(R.id.emptyLay);

    }

    @Override
    protected void initialize() {

        mBiz = new MessageBoxOaCompanyListBiz(new MessageBoxOaCompanyListBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(List<MsgBoxCompany> list) {
                mPullToRefreshListView.onRefreshComplete();

                if (!CollectionUtil.isEmpty(list)) {
                    // mPageNum advances before filtering, so a page whose companies are all
                    // filtered out still counts as loaded.
                    mPageNum++;

                    for (MsgBoxCompany company : list) {
                        // Skips store types "3" and "4"; a page holding types "1", "3" and "4"
                        // adds only the first company.
                        if (!company.store_type.equals("3") && !company.store_type.equals("4")) {
                            mCompanysList.add(company);
                        }

                    }

                    mAdapter.setDataSource(mCompanysList);
                } else {
                    ToastUtil.show(CityMessageboxOAIndexActivity.this,"暂无更多");
                }

                // Decided from the adapter's data source after filtering rather than from the raw
                // response.
                if (!CollectionUtil.isEmpty(mAdapter.getDataSource())) {
                    findViewById(R.id.emptyLay).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.emptyLay).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg, int status) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityMessageboxOAIndexActivity.this,msg);
            }
        });
        mBiz.request(mPageNum);

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Drops the old rows and asks for page 1 again, the same reset onRestart performs.
        mCompanysList.clear();
        mPageNum = 1;
        mBiz.request(mPageNum);
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Reads the row through the AdapterView instead of indexing mCompanysList, so no position
        // offset is applied here.
        MsgBoxCompany company = (MsgBoxCompany) adapterView.getItemAtPosition(position);
        Intent intent = new Intent(this, CityMessageBoxOAMessageActivity.class);
        intent.putExtra("extra:company_id", company.company_id);
        intent.putExtra("extra:name", company.store_name);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Clears before requesting because successes append; without it the reloaded companies
        // would follow the old ones.
        mCompanysList.clear();
        mPageNum = 1;
        mBiz.request(mPageNum);
    }
}
