/*
 * Paged list of all record-log entries for the id passed as "extra:id", with pull-to-refresh.
 * initialize reads the id, builds the list request and loads page 1. Pulling down reloads from
 * page 1, and pulling up asks for mcurrentpage, the next page to fetch. Each reply stops the
 * refresh indicator, and a non-empty page either replaces or extends the adapter's data.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.FinanceAllRecordAdapter;
import com.app.xmmj.oa.bean.FinaceRecordLogBean;
import com.app.xmmj.oa.biz.FinanceRecordLogListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAFinanceAllRecordActivity extends BaseActivity{

    private PullToRefreshListView allRecordLv;
    private FinanceAllRecordAdapter financeAllRecordAdapter;
    private String mId;
    private FinanceRecordLogListBiz mFinanceRecordLogListBiz;
    /**
     * Page size sent with every request.
     */
    private int limit = 50;
    /**
     * Next page to request; starts at 1 and only advances after a page returns entries.
     */
    private int mcurrentpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_finance_all_record);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("所有记录").build();
    }

    @Override
    protected void findView() {
        allRecordLv = (PullToRefreshListView) findViewById(R.id.allRecordLv_list);
        financeAllRecordAdapter = new FinanceAllRecordAdapter(this);
        allRecordLv.setAdapter(financeAllRecordAdapter);
        // Both gestures use mFinanceRecordLogListBiz, which initialize creates.
        allRecordLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mcurrentpage = 1;
                mFinanceRecordLogListBiz.request(mId,limit,mcurrentpage);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mFinanceRecordLogListBiz.request(mId,limit,mcurrentpage);
            }
        });
    }

    @Override
    protected void initialize() {
        mId = getIntent().getStringExtra("extra:id");
        mFinanceRecordLogListBiz = new FinanceRecordLogListBiz(new FinanceRecordLogListBiz.OnListener() {
            @Override
            public void onSuccess(List<FinaceRecordLogBean> list) {
                allRecordLv.onRefreshComplete();
                 if (list != null && list.size() > 0) {
                    // Page 1 replaces the adapter's data, and later pages are appended to a copy
                    // of the current data. Example: after page 1 the counter is 2, so a pull up
                    // fetches page 2 and its rows are added after the existing ones.
                    if (mcurrentpage == 1) {
                        financeAllRecordAdapter.setDataSource(list);
                    } else {
                        List<FinaceRecordLogBean> tList;
                        tList = new ArrayList<FinaceRecordLogBean>();
                        if (financeAllRecordAdapter.getDataSource() != null
                                && financeAllRecordAdapter.getDataSource().size() > 0) {
                            tList.addAll(financeAllRecordAdapter.getDataSource());
                        }
                        tList.addAll(list);
                        financeAllRecordAdapter.setDataSource(tList);
                    }
                     // An empty or null page leaves both the data and the counter as they were, so
                     // the next pull up asks for the same page again.
                     mcurrentpage += 1;
                 }
            }

            @Override
            public void onFail(String error, int errorCode) {
                // Failure also stops the indicator and keeps the counter, so the same page is
                // requested again next time.
                allRecordLv.onRefreshComplete();
                ToastUtil.show(OAFinanceAllRecordActivity.this, error);
            }
        });
        mFinanceRecordLogListBiz.request(mId,limit,mcurrentpage);
    }
}
