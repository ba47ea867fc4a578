/*
 * Shows a pull-to-refresh list of finance reports, fetched in pages of 50 through
 * GetFinanceReportListBiz. The first load in initialize, both pull gestures and the biz listener
 * share the page cursor mcurrentpage and the isrequest flag. A request is sent only when none is
 * pending. The listener then clears the flag, stops the refresh animation, and either replaces the
 * list, appends to it or shows an empty view.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.FinanceReportAdapter;
import com.app.xmmj.oa.bean.FinanceReportListBean;
import com.app.xmmj.oa.biz.GetFinanceReportListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 财务报表
 */
public class OAFinanceReportActivity extends BaseActivity {

    private PullToRefreshListView reportLv;
    /**
     * mcurrentpage names the next page to fetch: it starts at 1 and is raised only after a
     * non-empty page arrives.
     */
    private int limit = 50, mcurrentpage = 1; // limit 每页条数；mcurrentpage 请求页数
    private FinanceReportAdapter financeReportAdapter;
    /**
     * True while a request is in flight. Each request site checks and sets it, and both listener
     * callbacks clear it, so a pull made during a pending request sends nothing.
     */
    private boolean isrequest = false;
    private GetFinanceReportListBiz mGetFinanceReportListBiz; // 获取报表列表
    private OAEmptyView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_finance_report);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("报表").build();
    }


    @Override
    protected void findView() {
        reportLv = (PullToRefreshListView) findViewById(R.id.financereport_list);
        reportLv.setMode(PullToRefreshBase.Mode.BOTH);
        financeReportAdapter = new FinanceReportAdapter(this);
        reportLv.setUpLoadLabel(null, null, null);
        reportLv.setAdapter(financeReportAdapter);

        reportLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isrequest) {
                    isrequest = true;
                    // Pull-down restarts from page 1 so that the success handler replaces the list
                    // instead of appending to it.
                    mcurrentpage = 1;
                    mGetFinanceReportListBiz.request(limit, mcurrentpage);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isrequest) {
                    isrequest = true;
                    // There is no increment here because mcurrentpage already points past the last
                    // loaded page. After the first load it is 2, so this asks for page 2.
                    mGetFinanceReportListBiz.request(limit, mcurrentpage);
                }
            }
        });

    }

    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(this);

        mGetFinanceReportListBiz = new GetFinanceReportListBiz(new GetFinanceReportListBiz.OnListener() {
            @Override
            public void onSuccess(List<FinanceReportListBean> ReportList) {
                isrequest = false;
                reportLv.onRefreshComplete();

                if (ReportList != null && ReportList.size() > 0) {
                    mEmptyView.setVisible(false);
                    // mcurrentpage still holds the page just requested, so 1 means a fresh load
                    // that replaces the adapter data.
                    if (mcurrentpage == 1) {
                        financeReportAdapter.setDataSource(ReportList);
                    } else {
                        // Later pages are merged into a new list of the old rows followed by the
                        // new ones, so 50 existing rows plus 20 fetched gives 70.
                        List<FinanceReportListBean> alist = new ArrayList<FinanceReportListBean>();
                        if (financeReportAdapter.getDataSource() != null && financeReportAdapter.getDataSource().size() > 0) {
                            alist.addAll(financeReportAdapter.getDataSource());
                        }
                        alist.addAll(ReportList);
                        financeReportAdapter.setDataSource(alist);
                    }
                    // The page advances only after data comes back, so an empty page is requested
                    // again on the next pull-up.
                    mcurrentpage++; // 分页++
                } else if (mcurrentpage == 1) { // 作为首页，没有记录
                    mEmptyView.setVisible(true).setImage(R.drawable.caiwubaobiao_img01).setFirstText("暂无报表，赶快来记账吧"); // 暂无
                }

            }

            @Override
            public void onFail(String error, int errorNo) {
                // A failure leaves mcurrentpage and the list as they were, and the error text from
                // the biz is shown as a toast.
                isrequest = false;
                reportLv.onRefreshComplete();
                ToastUtil.show(OAFinanceReportActivity.this, error);
            }
        });

        // On the first load mcurrentpage is still 1, so the list is filled from page 1.
        if (!isrequest) {
            isrequest = true;
            mGetFinanceReportListBiz.request(limit, mcurrentpage);
        }

    }

}
