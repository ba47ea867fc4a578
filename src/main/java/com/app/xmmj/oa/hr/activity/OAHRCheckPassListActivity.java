/*
 * Shows a pull-to-refresh list of resume records fetched through GetMemberInviteListBiz. The query
 * uses the current company and the user id passed in as extra:id, and the screen title comes from
 * extra:info. Pulling down or calling setRefresh reloads from page 1, and pulling up requests the
 * next page. Every request path checks the isrequest flag first, and both callbacks clear it, so
 * one request runs at a time. Results arrive in one listener that replaces or extends mList and
 * toggles the empty view, and tapping a row opens its resume detail.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.hr.adapter.OAHRResumeListAdapter;
import com.app.xmmj.oa.hr.bean.OAHRResumeListBean;
import com.app.xmmj.oa.hr.biz.GetMemberInviteListBiz;
import com.app.xmmj.oa.hr.fragment.OAHRResumeListFragment;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;

public class OAHRCheckPassListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnClickListener {
    private PullToRefreshListView mPullToRefreshListView;
    private OAHRResumeListAdapter mAdapter;
    private ArrayList<OAHRResumeListBean.ResumeRecive> mList;
    private String type = "2";
    private String status = "0";
    private PopupView mPopupView;
    private OAEmptyView mEmptyView;
    /**
     * Set true when a request is sent and back to false in both callbacks, so a pull made while
     * loading sends nothing.
     */
    private boolean isrequest = false;
    private ApproveListBean mApproveListBean;
    private int isrequesttype = 3;
    private int ispermission = 0;
    private GetMemberInviteListBiz mGetMemberInviteListBiz;
    /**
     * The next page to request, counting from 1. It only advances when a page comes back
     * non-empty, so a pull-up after an empty page asks for the same page again.
     */
    private int mPage = 1;
    /**
     * Number of rows asked for per page.
     */
    private int mPagesize = 100;
    private String mCheckedUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_hr_check_pass);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.receiver_pull_lv);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setRefreshLabel(null, null, null);
        mPullToRefreshListView.setUpLoadLabel(null, null, null);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        String title = getIntent().getStringExtra("extra:info");
        mCheckedUserId = getIntent().getStringExtra("extra:id");
        new TitleBuilder(this).setTitleText(title)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mList = new ArrayList<>();
        mAdapter = new OAHRResumeListAdapter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        mEmptyView = new OAEmptyView(this);
        mGetMemberInviteListBiz = new GetMemberInviteListBiz(new GetMemberInviteListBiz.OnListener() {
            @Override
            public void onSuccess(OAHRResumeListBean result) {
                mPullToRefreshListView.onRefreshComplete();
                isrequest = false;
                // Page 1 means a fresh load, so old rows are dropped before the new ones are
                // appended, while later pages append. For example, page 1 returning 100 rows
                // leaves mPage at 2, and the next pull-up requests page 2.
                if (mPage == 1 && mList != null) {
                    mList.clear();
                }
                if (null != result.getData() && result.getData().size() > 0) {
                    mList.addAll(result.getData());
                    mEmptyView.setVisible(false);
                    mPage ++;
                } else {
                    // An empty page shows the empty view only when nothing is listed; rows from
                    // earlier pages stay on screen.
                    if (mList == null || mList.size() <= 0) {
                        mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    }
                }
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String msg, int code) {
                mPullToRefreshListView.onRefreshComplete();
                isrequest = false;
                // On failure the rows already loaded and mPage are kept, so a later pull-up
                // retries the same page.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载");
            }
        });
        if (!isrequest) {
            mGetMemberInviteListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(),mCheckedUserId, mPagesize, mPage);
            isrequest = true;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAHRResumeListFragment.member_id = "";
        Intent intent = new Intent(this, OAHRResumeDetailActivity.class);
        // The position is reduced by one before indexing the adapter, so list position 1 maps to
        // the first item. That item's id goes to the detail screen as extra:id.
        intent.putExtra("extra:id", mAdapter.getItem(position - 1).getId());
        startActivityForResult(intent, 256);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // While a request is already running, neither the reset to page 1 nor a new request
        // happens.
        if (!isrequest) {
            mPage = 1;
            mGetMemberInviteListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(),mCheckedUserId, mPagesize, mPage);
            isrequest = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!isrequest) {
            // Requests mPage as the last success left it, which is the page after the last
            // non-empty one.
            mGetMemberInviteListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(),mCheckedUserId, mPagesize, mPage);
            isrequest = true;
        }
    }

    /**
     * Public reload that behaves like a pull-down; the null check skips it if initialize has not
     * yet created the biz.
     */
    public void setRefresh() {
        if (mGetMemberInviteListBiz != null) {
            if (!isrequest) {
                mPage = 1;
                mGetMemberInviteListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(),mCheckedUserId, mPagesize, mPage);
                isrequest = true;
            }
        }
    }
}
