/*
 * Searches CRM customers by the keyword in the search box and shows the results as a paged
 * pull-to-refresh list; tapping a row opens its detail screen. The search button, pull-down and
 * pull-up all go through setRefresh, which sends one request at a time through the shared
 * GetCrmIndexListBiz. Its listener appends each returned page to mList and advances mCurrentpage.
 * mPendingSearch, isrequest and mCurrentpage together let a search tapped mid-request replace the
 * request that is still running.
 */
package com.app.xmmj.oa.newcrm.activity;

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
import com.app.xmmj.oa.bean.CrmIndexListBean;
import com.app.xmmj.oa.biz.GetCrmIndexListBiz;
import com.app.xmmj.oa.newcrm.adapter.OANewCrmIndexAdapter;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

public class OANewCRMSearchListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    private OAEmptyView mEmptyView;
    private GetCrmIndexListBiz mGetCrmIndexListBiz;
    private ArrayList<CrmIndexListBean> mList;
    /**
     * Next page to request. It starts at 1, is reset to 1 by a new search or a pull-down, and
     * advances only after a page that returned at least one bean.
     */
    private int mCurrentpage = 1;
    private OANewCrmIndexAdapter mAdapter;

    private EditText mSearchet;
    private ImageView mDeleteiv;
    private TextView button;
    private PullToRefreshListView mRefreshListView;

    private boolean mPermission = false;
    private boolean mReadPermission = false;
    private String member_ids;
    private int limit = 50;
    private String type = "0";
    /**
     * True while a list request is in flight. setRefresh sends nothing while it is set, and both
     * listener callbacks clear it before doing anything else.
     */
    private boolean isrequest = false;
    /**
     * Set when a new search is tapped while a request is in flight; that request's result is
     * dropped and the new search is sent when it returns.
     */
    private boolean mPendingSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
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
        // If either permission flag is set, setRefresh sends "1" as the permission argument; both
        // flags are passed on unchanged to the detail screen.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        mList = new ArrayList<>();
        mAdapter = new OANewCrmIndexAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        // One listener serves every request from this screen, so each callback must first end the
        // pull animation and clear the in-flight flag.
        mGetCrmIndexListBiz = new GetCrmIndexListBiz(new GetCrmIndexListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmIndexListBean> beans, int total) {
                mRefreshListView.onRefreshComplete();
                isrequest = false;
                // A search tapped mid-request has already cleared the list and reset the page to
                // 1. This stale response is therefore dropped, and the new query is sent now that
                // the guard is clear.
                if (mPendingSearch) {
                    mPendingSearch = false;
                    setRefresh();
                    return;
                }
                // On the first page, earlier rows are replaced rather than appended to.
                if (mCurrentpage == 1  && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                if (beans != null && beans.size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(beans);
                    // For example, page 1 with beans moves mCurrentpage to 2. If page 2 comes back
                    // empty it stays at 2, so the next pull-up asks for page 2 again.
                    mCurrentpage++;
                } else {
                    // An empty first page means nothing matched and shows the empty view; an empty
                    // later page only means the end of the results was reached.
                    if (mCurrentpage == 1) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                    } else {
                        ToastUtil.show(OANewCRMSearchListActivity.this, "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mRefreshListView.onRefreshComplete();
                isrequest = false;
                if (mPendingSearch) {
                    mPendingSearch = false;
                    setRefresh();
                    return;
                }
                // The empty view becomes a retry button that repeats the same keyword and page.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setRefresh();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                AppUtil.hideSoftInput(this);
                mCurrentpage = 1;
                if (mList != null) {
                    mList.clear();
                }
                // setRefresh below will not send while the earlier request runs. The flag makes
                // the callback send this search when that request returns, and the adapter shows
                // the emptied list in the meantime.
                if (isrequest) {
                    mPendingSearch = true;
                    mAdapter.setDataSource(mList);
                }
                setRefresh();
                break;
            case R.id.iv_delete:
                mSearchet.setText(null);
                mList.clear();
                mAdapter.setDataSource(mList);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, OANewCRMDetailActivity.class);
        // The clicked position is one higher than the data index, so position 1 opens the first
        // bean.
        intent.putExtra("extra:user_id", mAdapter.getDataSource().get(i - 1).getId());
        intent.putExtra("extra:permission", mPermission);
        intent.putExtra("extra:read_permission", mReadPermission);
        startActivity(intent);
    }

    public void setRefresh() {
        // Blank text sends nothing, but it still ends any pull animation so the list does not stay
        // in its refreshing state.
        if (TextUtils.isEmpty(mSearchet.getText().toString())) {
            mRefreshListView.onRefreshComplete();
            ToastUtil.show(this, "请输入您要搜索的客户");
            return;
        }
        String str_isPermission = "0";
        if (mPermission || mReadPermission) {
            str_isPermission = "1";
        } else {
            str_isPermission = "0";
        }
        if (!isrequest) {
            isrequest = true;
            // Only the keyword and the page vary between requests; every other filter argument is
            // sent empty.
            mGetCrmIndexListBiz.requestnew(str_isPermission, mSearchet.getText().toString(), "", "", "", "", mCurrentpage, "", "");
        }

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Starts the query over from page 1, clearing the rows before the request is sent.
        mCurrentpage = 1;
        mList.clear();
        setRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Loads the page after the last non-empty one, using whatever keyword is currently in the
        // box.
        setRefresh();
    }


}
