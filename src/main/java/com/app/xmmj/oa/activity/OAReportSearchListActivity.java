/*
 * Runs a keyword search over list entries and shows the results in a pull-to-refresh list. The
 * search button, a pull down and a pull up all go through setRefresh, which sends the keyword and
 * the current page to OAReportListBiz. The reply comes back through onSuccess or onFailure, which
 * close the pull header and fill mList, the list shown by OAReciveReportAdapter. The search button
 * and a pull down reset the page to 1 and empty mList first, while a pull up keeps both so the
 * next page is appended. Tapping a row opens OAReportDetailsActivity with that row's id.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.app.library.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAReciveReportAdapter;
import com.app.xmmj.oa.bean.OAReportListBean;
import com.app.xmmj.oa.biz.OAReportListBiz;

import java.util.ArrayList;

public class OAReportSearchListActivity extends BaseActivity implements OnClickListener, OnRefreshListener2<ListView>, OAReportListBiz.OnCallbackListener, OnItemClickListener {

    private OAReportListBiz mReportListBiz;
    private PullToRefreshListView mRefreshListView;
    /**
     * The one list instance shared with the adapter; it is cleared and refilled in place and never
     * replaced, so each setDataSource call hands over the same object.
     */
    private ArrayList<OAReportListBean.Data> mList;
    private OAReciveReportAdapter mAdapter;
    private EditText mSearchet;
    private TextView button;
    private ImageView mDeleteiv;
    /**
     * Number of the next page to request, as a 1-based count; only onSuccess advances it, and the
     * search button or a pull down resets it.
     */
    private int mCurrentpage = 1;
    private int limit = 50;
    private String type="0",member_ids;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_search_report_list);
    }

    @Override
    protected void findView() {
        mSearchet = (EditText) this.findViewById(R.id.txtfind);
        button = (TextView) this.findViewById(R.id.iv_search);
        mDeleteiv = (ImageView) this.findViewById(R.id.iv_delete);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.search_lv);
        // BOTH turns on both gestures: a pull down restarts the search at page 1, and a pull up
        // fetches the next page.
        mRefreshListView.setMode(Mode.BOTH);
        mRefreshListView.setRefreshLabel(null, null, null);
        mRefreshListView.setUpLoadLabel(null, null, null);
        mRefreshListView.setOnItemClickListener(this);
        mRefreshListView.setOnRefreshListener(this);
        mDeleteiv.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // 初始化列表
        mList = new ArrayList<>();
        mReportListBiz = new OAReportListBiz(this);
        mAdapter = new OAReciveReportAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Clearing the box also empties the results, but mCurrentpage is left as is until
                // the next search or pull down resets it.
                mSearchet.setText(null);
                mList.clear();
                mAdapter.setDataSource(mList);
                break;
            case R.id.iv_search:
                AppUtil.hideSoftInput(this);
                // Resetting the page and emptying the list before the request means the page 1
                // reply fills an empty list instead of adding to old results.
                mCurrentpage = 1;
                if (mList != null) {
                    mList.clear();
                }
                setRefresh();


                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        OAReportListBean.Data bean = (OAReportListBean.Data) parent.getItemAtPosition(position);
        bundle.putString("extra:id", bean.id);
        // Starts the details screen with request code 256, keyed by the row's id under "extra:id".
        startActivityForResult(OAReportDetailsActivity.class, bundle, 256);
    }

    /**
     * Keyword search stays blocked while the box is empty, so pulls and the search button send
     * nothing until text is entered, and a pull's header is closed. The page number is sent as a
     * string, starting at 1.
     */
    public void setRefresh() {
        if (TextUtils.isEmpty(mSearchet.getText().toString())) {
            ToastUtil.show(this, "请输入您要搜索的日志");
            mRefreshListView.onRefreshComplete();
            return;
        }

        // The keyword is read again from the box, and the page goes out as text, so page 3 is sent
        // as "3".
        mReportListBiz.requestSearch( null, mSearchet.getText().toString(), "",
                String.valueOf(mCurrentpage));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Does the same as the search button, except that it leaves the soft keyboard alone.
        mCurrentpage = 1;
        mList.clear();
        setRefresh();



    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No reset here, so the request uses the counter onSuccess already advanced: after page 1
        // returned rows the counter is 2, and this pull requests "2".
        setRefresh();


    }

    @Override
    public void onSuccess(OAReportListBean bean) {
        // The header is closed first, on every reply, so the pull spinner stops whether or not
        // rows came back.
        mRefreshListView.onRefreshComplete();
        // A reply for page 1 always replaces the list's contents, even if the list was not emptied
        // before the request.
        if (mCurrentpage == 1) {
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
        }
        if (bean.data != null && bean.data.size() > 0) {
            mList.addAll(bean.data);
            // The page moves on only when rows came back, so an empty page leaves the counter
            // where it was, and a pull up asks for the page after the last one that had rows.
            mCurrentpage++;

        }

        // The adapter is refreshed even when the page was empty, so a cleared list shows up as
        // empty.
        mAdapter.setDataSource(mList);


    }

    @Override
    public void onFailure(String error, int errorNo) {
        // On failure the list and page counter stay as they were, so the same page is asked for
        // again on the next pull up.
        mRefreshListView.onRefreshComplete();
        ToastUtil.show(this, error);
    }

}
