/*
 * Searches purchase suppliers by the typed keyword, lists the matches in a paged pull-to-refresh
 * list, and opens OAPurchaseDetailActivity for a tapped row. Every load goes through setRefresh,
 * which rejects empty text and uses isrequest to let only one request run at a time; both
 * callbacks clear that flag. Page 1 replaces mList, later pages are appended, and mCurrentpage
 * advances only after a non-empty page. The two permission flags from the caller are passed on to
 * the detail screen and also decide the first argument of the request.
 */
package com.app.xmmj.oa.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.purchase.adapter.OAPurchaseIndexListAdapter;
import com.app.xmmj.oa.purchase.bean.OAPurchaseSupplierListBean;
import com.app.xmmj.oa.purchase.biz.GetPurchaseSupplierListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;

/**
 * 客户搜索
 */
public class OAPurchaseSearchListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    private OAPurchaseIndexListAdapter mAdapter;
    private PullToRefreshListView mRefreshListView;
    private ArrayList<OAPurchaseSupplierListBean.SupplierBean> mList;

    private EditText mSearchet;
    private TextView button;
    private ImageView mDeleteiv;
    private int mCurrentpage = 1;
    private int mPageSize = 50;
    private OAEmptyView mEmptyView;
    /**
     * If either permission flag is true, setRefresh sends "1" as the first request argument;
     * otherwise it sends "0".
     */
    private boolean mPermission = false;
    private boolean mReadPermission=false;
    private int limit = 50;
    private String member_ids;
    private String type = "0";
    private GetPurchaseSupplierListBiz mPurchaseSupplierListBiz;
    /**
     * True while a supplier request is outstanding. Both callbacks reset it.
     */
    private boolean isrequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_search_crm_list);
    }

    @Override
    protected void findView() {
        mSearchet = (EditText) findViewById(R.id.txtfind);
        button = (TextView) findViewById(R.id.iv_search);
        mDeleteiv = (ImageView) findViewById(R.id.iv_delete);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.search_lv);
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListView.setRefreshLabel(null, null, null);
        mRefreshListView.setUpLoadLabel(null, null, null);
        mRefreshListView.setOnItemClickListener(this);
        mRefreshListView.setOnRefreshListener(this);
        mDeleteiv.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(this);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission=getIntent().getBooleanExtra("extra:read_permission", false);
        mList = new ArrayList<>();
        mAdapter = new OAPurchaseIndexListAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        mPurchaseSupplierListBiz = new GetPurchaseSupplierListBiz(new GetPurchaseSupplierListBiz.OnListener() {
            @Override
            public void onSuccess(OAPurchaseSupplierListBean data) {
                mRefreshListView.onRefreshComplete();
                isrequest = false;
                // Rows are cleared only for page 1, so a pull-up appends to what is shown.
                if (mCurrentpage == 1 && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                if (data.getData() != null && data.getData().size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(data.getData());
                    // For example, page 1 with results makes the next pull-up ask for page 2.
                    mCurrentpage = mCurrentpage + 1;
                } else {
                    // An empty first page shows the empty view. An empty later page only toasts
                    // and leaves the page number unchanged.
                    if (mCurrentpage == 1) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                    } else {
                        ToastUtil.show(OAPurchaseSearchListActivity.this, "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String error, int code) {
                mRefreshListView.onRefreshComplete();
                isrequest = false;
                // On failure the empty view shows a retry message, and tapping it calls setRefresh
                // again for the same page.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRefresh();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                mSearchet.setText(null);
                // Clearing the keyword also empties the shown list, but the page number is left as
                // it is.
                mList.clear();
                mAdapter.setDataSource(mList);
                break;
            case R.id.iv_search:
                AppUtil.hideSoftInput(this);
                //隐藏输入法
                mCurrentpage = 1;
                if (mList != null) mList.clear();
                setRefresh();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(OAPurchaseSearchListActivity.this, OAPurchaseDetailActivity.class);
        // The subtraction assumes one row ahead of the data, so tapping position 1 opens the first
        // supplier.
        intent.putExtra("extra:user_id", mAdapter.getDataSource().get(position - 1).getId());
        intent.putExtra("extra:permission", mPermission);
        intent.putExtra("extra:read_permission",mReadPermission);
        startActivity(intent);
    }

    public void setRefresh() {
        if (TextUtils.isEmpty(mSearchet.getText().toString())) {
            // The refresh indicator is stopped even though nothing is requested, so the list does
            // not stay in its loading state.
            mRefreshListView.onRefreshComplete();
            ToastUtil.show(this, "请输入您要搜索的客户");
            return;
        }
        String uid = "";
        if (mPermission || mReadPermission) {
            uid = "1";
        } else {
            uid = "0";
        }
        // A trigger that arrives while a request is running is dropped, not queued.
        if (!isrequest) {
            isrequest = true;
            // The call sends the keyword, two empty strings, a page size of 50 and the current
            // page.
            mPurchaseSupplierListBiz.request(uid, mSearchet.getText().toString(), "", "", mPageSize, mCurrentpage);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pulling down clears the rows and restarts at page 1.
        mCurrentpage = 1;
        mList.clear();
        setRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pulling up asks for mCurrentpage, which already points at the next page after the last
        // non-empty result.
        setRefresh();
    }
}
