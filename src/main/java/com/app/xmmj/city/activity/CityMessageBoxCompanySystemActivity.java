/*
 * Shows a company's policy list, loaded in pages through OAPolicyListBiz, and opens a detail
 * screen when a row is tapped. The company id comes from the launching intent's "extra:company_id"
 * extra and is read again for every request. Pulling down clears the list and reloads page 1, and
 * reaching the last row asks for the next page.
 */
package com.app.xmmj.city.activity;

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
import com.app.xmmj.city.adapter.CityMessageBoxCompanySystemAdapter;
import com.app.xmmj.oa.activity.OAPolicyDetailsActivity;
import com.app.xmmj.oa.bean.OAPolicyListBean;
import com.app.xmmj.oa.biz.OAPolicyListBiz;

import java.util.ArrayList;
import java.util.List;

public class CityMessageBoxCompanySystemActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mPullToRefreshListView;
    private CityMessageBoxCompanySystemAdapter mAdapter;
    private OAPolicyListBiz mBiz;

    /**
     * Next page to load, converted to a string for each request and raised only after a non-empty
     * page.
     */
    private int mPageNum = 1;
    private List<OAPolicyListBean> mCompanySystemList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_message_box_company_system_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);

        mAdapter = new CityMessageBoxCompanySystemAdapter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }


    @Override
    protected void initialize() {
        mBiz = new OAPolicyListBiz(new OAPolicyListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg, List<OAPolicyListBean> policyLists) {
                mPullToRefreshListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(policyLists)) {
                    mPageNum++;
                    mCompanySystemList.addAll(policyLists);
                    mAdapter.setDataSource(mCompanySystemList);
                }else {
                    ToastUtil.show(CityMessageBoxCompanySystemActivity.this,"暂无更多");
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxCompanySystemActivity.this,msg);
            }
        });

        // Sends the literal "10", the page number as text and the company id. Refresh and
        // load-more pass the same three arguments.
        mBiz.request("10",mPageNum+"",getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

        // The emptied list is handed to the adapter at once, so the old rows disappear before the
        // new page arrives.
        mCompanySystemList.clear();
        mAdapter.setDataSource(mCompanySystemList);

        mPageNum = 1;
        mBiz.request("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }


    @Override
    public void onLastItemVisible() {
        mBiz.request("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The tapped position is one ahead of the data index, so position 1 opens entry 0 of
        // mCompanySystemList. The policy id goes to the detail screen under "extra:id".
        bundle.putString("extra:id", mCompanySystemList.get(position-1).id);
        // The detail screen is started for a result with request code 256.
        startActivityForResult(OAPolicyDetailsActivity.class, bundle, 256);
    }
}
