/*
 * Shows a customer's activity records as a paged list with pull-down refresh and pull-up
 * load-more. setRequest is the only path that issues requests, and isrequest blocks a second
 * request until either callback clears it. mPage holds the next page to fetch: it goes back to 1
 * on pull-down or retry and rises only after a non-empty page. On page 1 the accumulated mList is
 * cleared before appending; an empty result shows the empty view on page 1 and a toast on later
 * pages.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.CrmCustomerDynamicAdapter;
import com.app.xmmj.oa.bean.CrmCustormerDynamicBean;
import com.app.xmmj.oa.biz.GetCustomerDynamicBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户动态
 */

public class OACRMCustomerDynamicActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_crm_business_dynamic);
    }

    private PullToRefreshListView mListView;
    private CrmCustomerDynamicAdapter mAdapter;
    private GetCustomerDynamicBiz mGetBusinessDynamicBiz;
    private TitleBuilder mTitleBuilder;
    private OAEmptyView mEmptyView;
    private List<CrmCustormerDynamicBean> mList = new ArrayList<CrmCustormerDynamicBean>();
    private String mCustomerid;

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.dynamic_list);
        mListView.setOnItemClickListener(this);
        // BOTH enables pull-down and pull-up, each routed to its own callback below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mPage is not reset while a request is running, so the pending response is not
                // treated as page 1 and does not clear the loaded list.
                if (!isrequest) {
                    mPage = 1;
                }
                setRequest(mPage);//刷新时候，page为1
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mPage already points past the last loaded page. After pages 1 and 2 it is 3, and
                // an empty page 3 leaves it at 3.
                setRequest(mPage);//加载更多时，请求下一页
            }
        });


    }

    private int mPage = 1;
    private boolean isrequest = false;
    private boolean mPermission = false;

    /**
     * Drops the call while a request is pending; each request asks for 50 records.
     */
    public void setRequest(int page) {
        if (isrequest) {
            return;
        }
        isrequest = true;
        mGetBusinessDynamicBiz.request(mCustomerid, page, 50);
    }

    @Override
    protected void initialize() {
        // The customer id comes from extra:user_id, not extra:id.
        mCustomerid = getIntent().getStringExtra("extra:user_id");
        mEmptyView = new OAEmptyView(this);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("动态").build();
        mList = new ArrayList<CrmCustormerDynamicBean>();
        mAdapter = new CrmCustomerDynamicAdapter(this);
        mListView.setAdapter(mAdapter);
        mGetBusinessDynamicBiz = new GetCustomerDynamicBiz(new GetCustomerDynamicBiz.OnListener() {

            @Override
            public void onSuccess(List<CrmCustormerDynamicBean> list) {
                mListView.onRefreshComplete();
                isrequest = false;
                // Only a page-1 response replaces the list; later pages append.
                if (mPage == 1 && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(list);
                    // Advanced only after a non-empty page, so an empty load-more retries the same
                    // page next time.
                    mPage++;
                } else {
                    if (mPage == 1) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.caozuolishi);//显示操作记录
                    } else {
                        ToastUtil.show(OACRMCustomerDynamicActivity.this, "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(mList);//更新数据
            }


            @Override
            public void onFail(String message, int error_no) {
                mListView.onRefreshComplete();
                isrequest = false;
                // Any failure shows the empty view with a retry that restarts from page 1.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载")
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPage = 1;
                                setRequest(mPage);    //重新请求数据
                            }
                        });

            }
        });
        setRequest(mPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
