/*
 * Lists the follow-up records of one business in a pull-to-refresh list, fetched in pages of 50
 * through GetOANewCrmFollowupListBiz. mPage holds the next page to request, and isrequest blocks
 * overlapping requests; the response callbacks update both. Pull-down and any successful result
 * from a started screen restart from page 1, while pull-up fetches the next page. Each non-empty
 * response is appended to mList, which is cleared first when page 1 comes back.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.newcrm.adapter.OANewCRMBusinessFollowAdapter;
import com.app.xmmj.oa.newcrm.bean.FollowListBean;
import com.app.xmmj.oa.newcrm.biz.GetOANewCrmFollowupListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OANewCRMFollowupActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;
    private OAEmptyView mEmptyView;
    private TitleBuilder mTitleBuilder;

    private OANewCRMBusinessFollowAdapter mAdapter;

    private GetOANewCrmFollowupListBiz mGetOANewCrmFollowupListBiz;

    /**
     * Next page to fetch: starts at 1 and rises only after a non-empty page, so after one full
     * load it is 2 and pull-up asks for page 2.
     */
    private int mPage = 1;
    private boolean isrequest = false;// 只有请求结束才能是false;
    private boolean mPermission = false;
    private String mBusinessid;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_new_crm_followup_list);
    }

    private boolean istracker;

    private List<FollowListBean> mList = new ArrayList<>();

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.followup_list);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Checked before mPage is reset, so a pull-down during a running request cannot
                // change the page a pending response is counted against.
                if (isrequest) return;
                mPage = 1;
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                setRequest(mPage);
            }
        });


    }

    /**
     * Every request path goes through here, so this guard also covers pull-up; the flag is cleared
     * only in onSuccess or onFail.
     */
    public void setRequest(int pageindex) {
        if (isrequest) return;
        isrequest = true;
        mGetOANewCrmFollowupListBiz.request(mBusinessid, 50, pageindex);
    }

    @Override
    protected void initialize() {
        // The "extra:info" flag decides whether the add button is shown and wired up.
        istracker = getIntent().getBooleanExtra("extra:info", false);
        mBusinessid = getIntent().getStringExtra("extra:id");
        mEmptyView = new OAEmptyView(this);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("跟进记录").build();
        if (istracker) {
            findViewById(R.id.head_business_add_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.head_business_add_tv).setOnClickListener(this);
        } else {
            findViewById(R.id.head_business_add_tv).setVisibility(View.GONE);
        }
        mList = new ArrayList<>();
        mAdapter = new OANewCRMBusinessFollowAdapter(this);
        mListView.setAdapter(mAdapter);

        mGetOANewCrmFollowupListBiz = new GetOANewCrmFollowupListBiz(new GetOANewCrmFollowupListBiz.OnListener() {
            @Override
            public void onSuccess(List<FollowListBean> data) {
                mListView.onRefreshComplete();
                isrequest = false;
                // On page 1 the old rows are dropped before the new ones are added, so a refresh
                // replaces the list rather than extending it.
                if (mPage == 1 && mList != null && mList.size() > 0) mList.clear();
                if (data != null && data.size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(data);
                    mPage++;
                    mAdapter.setDataSource(mList);
                } else {
                    // An empty first page shows the empty view; an empty later page only shows a
                    // toast, and mPage is not advanced, so the next pull-up asks for the same page
                    // again.
                    if (mPage == 1) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.caozuolishi);
                    } else {
                        ToastUtil.show(OANewCRMFollowupActivity.this, "暂无更多数据");
                    }
                }
            }

            @Override
            public void onFail(String msg, int code) {
                mListView.onRefreshComplete();
                isrequest = false;
                ToastUtil.show(OANewCRMFollowupActivity.this, msg);
            }
        });
        setRequest(mPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_iv:
                onBackPressed();
                break;

            case R.id.head_business_add_tv:
                Intent intent = new Intent(OANewCRMFollowupActivity.this, OANewCRMAddFollowupActivity.class);
                intent.putExtra("extra:id", mBusinessid);
                // The add screen's result comes back to onActivityResult under request code 304.
                startActivityForResult(intent, 304);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // the result has to be set before the activity finishes to reach the caller
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result, whatever its request code, reloads from page 1.
        if (resultCode == RESULT_OK) {
            this.mPage = 1;
            setRequest(mPage);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
