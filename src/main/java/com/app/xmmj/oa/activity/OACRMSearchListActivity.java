/*
 * Searches a paged customer list by the text in the search field and shows the results in a
 * pull-to-refresh list. Pulling up appends the next page, and pulling down or pressing the search
 * button restarts at page one. setRefresh is the single gate for requests: it refuses empty text,
 * derives an identity flag from the two permission extras, and sends mCurrentpage through
 * GetCrmIndexListBiz unless a request is already pending. The listener clears the pending flag,
 * sends any queued page-one restart first, and otherwise merges the page into mList or shows the
 * empty view. Tapping a row opens the detail screen with that row's id and the same permission
 * flags.
 */
package com.app.xmmj.oa.activity;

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
import com.app.xmmj.oa.adapter.OACrmIndexAdapter;
import com.app.xmmj.oa.bean.CrmIndexListBean;
import com.app.xmmj.oa.biz.GetCrmIndexListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

public class OACRMSearchListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    private PullToRefreshListView mRefreshListView;
    private GetCrmIndexListBiz mGetCrmIndexListBiz;
    private ArrayList<CrmIndexListBean> mList;
    private OACrmIndexAdapter mAdapter;
    /**
     * Next page to request, starting at one; it advances only when a page returns at least one
     * item, so after an empty page the next pull up asks for the same page again.
     */
    private int mCurrentpage = 1;
    /**
     * Both permission flags come from the launching intent and are passed on to the detail screen;
     * if either is true, setRefresh sends identity "1", otherwise "0".
     */
    private boolean mPermission = false;
    private boolean mReadPermission = false;
    private int limit = 50;
    private String type = "0";
    /**
     * Guards against overlapping requests: set before a request is sent and cleared in both
     * onSuccess and onFail, so a pull up made while one is pending is dropped; a restart at page
     * one made meanwhile is sent once the pending one ends, and that pending response is discarded.
     */
    private boolean isrequest = false;
    /**
     * Set when a page-one restart arrives while isrequest is true; sendQueuedReload consumes it.
     */
    private boolean mReload = false;


    private ImageView mDeleteiv;
    private TextView button;
    private EditText mSearchet;
    private OAEmptyView mEmptyView;
    private String member_ids;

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
        // BOTH lets pull down reach onPullDownToRefresh and pull up reach onPullUpToRefresh.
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
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        mList = new ArrayList<>();
        mAdapter = new OACrmIndexAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
        // The adapter is handed mList itself, and each later setDataSource call after mList
        // changes redraws the rows.
        mAdapter.setDataSource(mList);
        mGetCrmIndexListBiz = new GetCrmIndexListBiz(new GetCrmIndexListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmIndexListBean> list, int total) {
                mRefreshListView.onRefreshComplete();
                isrequest = false;
                // A queued restart means this response belongs to an older request, so it returns
                // before touching mList or mCurrentpage.
                if (sendQueuedReload()) {
                    return;
                }
                // A page-one response replaces the rows; for example, page one returns 20 rows,
                // mCurrentpage becomes 2, and the next pull up asks for page 2.
                if (mCurrentpage == 1 && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(list);
                    mCurrentpage++;
                } else if (mCurrentpage == 1) {
                    mEmptyView.setVisible(true).setFirstText("暂无内容");
                    mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                } else {
                    ToastUtil.show(OACRMSearchListActivity.this, "暂无更多数据");
                }
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String cause, int index) {
                mRefreshListView.onRefreshComplete();
                isrequest = false;
                if (sendQueuedReload()) {
                    return;
                }
                // Tapping the empty view calls setRefresh with mCurrentpage unchanged, so it
                // retries the same page that failed.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Clears the text and rows but leaves mCurrentpage as it is; the search button and
                // pull down are what reset it to one.
                mSearchet.setText(null);
                mList.clear();
                mAdapter.setDataSource(mList);
                break;
            case R.id.iv_search:
                AppUtil.hideSoftInput(OACRMSearchListActivity.this);
                mCurrentpage = 1;
                ArrayList<CrmIndexListBean> list = mList;
                if (list != null)
                    list.clear();
                setRefresh();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, OACRMDetailAcitivity.class);
        // position is offset by one for the pull-to-refresh header
        intent.putExtra("extra:user_id", ((CrmIndexListBean) mAdapter.getDataSource().get(position - 1)).getId());
        intent.putExtra("extra:permission", mPermission);
        intent.putExtra("extra:read_permission", mReadPermission);
        startActivity(intent);

    }

    /**
     * Sends the page-one restart queued while a request was pending; true when it was sent, so
     * the pending response is discarded.
     */
    private boolean sendQueuedReload() {
        if (!mReload) {
            return false;
        }
        mReload = false;
        setRefresh();
        return true;
    }

    public void setRefresh() {
        // With empty text, the refresh indicator is still ended so a pull gesture does not stay
        // spinning, and no request is sent.
        if (TextUtils.isEmpty(mSearchet.getText().toString())) {
            mRefreshListView.onRefreshComplete();
            ToastUtil.show(this, "请输入您要搜索的客户");
        } else {
            String mIdentity = "";
            if (mPermission || mReadPermission) {
                mIdentity = "1";
            } else {
                mIdentity = "0";
            }
            if (!isrequest) {
                isrequest = true;
                mGetCrmIndexListBiz.request(mIdentity, mSearchet.getText().toString(), mCurrentpage);
            } else if (mCurrentpage == 1) {
                mReload = true;
            }

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The rows are cleared at once, and page one is requested or queued by setRefresh.
        mCurrentpage = 1;
        mList.clear();
        setRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests mCurrentpage, which already points one past the last page that returned data.
        setRefresh();
    }


}
