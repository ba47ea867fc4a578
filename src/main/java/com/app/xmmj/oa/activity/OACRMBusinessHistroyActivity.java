/*
 * Shows the operation history of one business opportunity, identified by "extra:id", in a
 * pull-to-refresh list that loads in both directions. Pages of 50 are requested through one
 * helper; isrequest blocks overlapping requests and mPage holds the next page to fetch, advancing
 * only when a page returns items. A first-page result replaces the list and later pages append to
 * it; an empty first page shows the empty view, and a failure shows a retry view that reloads from
 * page 1.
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
import com.app.xmmj.oa.adapter.CrmBusinessHistoryAdapter;
import com.app.xmmj.oa.bean.CrmBusinessHistoryBean;
import com.app.xmmj.oa.biz.GetBusinessHistoryBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:商机操作记录
 */
public class OACRMBusinessHistroyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;
    private OAEmptyView mEmptyView;
    private List<CrmBusinessHistoryBean> mList = new ArrayList<>();
    private CrmBusinessHistoryAdapter mAdapter;
    private TitleBuilder mTitleBuilder;
    /**
     * Next page to request; 1 means the following result replaces the whole list.
     */
    private int mPage = 1;
    private GetBusinessHistoryBiz mGetBusinessHistoryBiz;
    private boolean mPermission = false;
    private String mBusinessid;

    /**
     * 是否正在请求数据
     */
    private boolean isrequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_crm_business_dynamic);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.dynamic_list);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The reset to page 1 is skipped while a request is in flight; setRequest then
                // returns at once and the running load is left to finish.
                if (!isrequest) {
                    mPage = 1;
                }
                setRequest(mPage);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                setRequest(mPage);
            }
        });

    }

    /**
     * Drops the call when a request is pending, so rapid pulls cannot send two requests for the
     * same page.
     */
    public void setRequest(int page) {

        if (isrequest) {
            return;
        }

        isrequest = true;

        mGetBusinessHistoryBiz.request(mBusinessid, page, 50);
    }

    @Override
    protected void initialize() {
        mBusinessid = getIntent().getStringExtra("extra:id");
        mEmptyView = new OAEmptyView(this);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("操作历史").build();
        mList = new ArrayList<>();
        mAdapter = new CrmBusinessHistoryAdapter(this);
        mListView.setAdapter(mAdapter);
        mGetBusinessHistoryBiz = new GetBusinessHistoryBiz(new GetBusinessHistoryBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmBusinessHistoryBean> dataset) {
                // The refresh indicator and the busy flag are cleared first, so the next pull
                // works whatever the result.
                mListView.onRefreshComplete();
                isrequest = false;
                // Example: page 1 returns 50 items, so the list is cleared, filled with them and
                // mPage becomes 2; a pull up then asks for page 2, and if that comes back empty a
                // "no more data" toast shows and mPage stays 2.
                if (mPage == 1) {
                    if (mList != null && mList.size() > 0) {
                        mList.clear();
                    }
                }

                if (dataset != null && dataset.size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(dataset);
                    mPage++;
                } else {
                    if (mPage == 1) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.caozuolishi);
                    } else {
                        ToastUtil.show(OACRMBusinessHistroyActivity.this, "暂无更多数据");
                    }
                }
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String resultMsg, int reusultCode) {
                mListView.onRefreshComplete();
                isrequest = false;
                // Tapping the error view restarts from page 1, so a successful retry replaces
                // whatever was shown before.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPage = 1;
                        setRequest(mPage);
                    }
                });
            }
        });

        // The first load is started here, after the helper exists, since setRequest calls it
        // directly.
        setRequest(mPage);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
