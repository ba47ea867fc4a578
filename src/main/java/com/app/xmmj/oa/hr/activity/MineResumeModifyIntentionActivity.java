/*
 * Loads the job-seeking intentions of the resume passed in under "extra:info" into a
 * pull-to-refresh list, and lets the user change that resume's work status. Each
 * GetResumeIntentionList response carries one page of rows plus the current status id and name;
 * the rows fill mList and the status fills the status text. The paging fields mPage and isrequest
 * are shared by pull-down, pull-up, the retry button and onResume. Picking a status on the wheel
 * sends the whole resume back through ModifyResumeUserInfoBiz with only the status changed.
 * Tapping a row or the add button opens MineResumeAddHopeJobAcitivity, and coming back from any
 * pause reloads page one.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.adapter.MineResumeIntentionAdapter;
import com.app.xmmj.oa.hr.bean.MineIntentionBean;
import com.app.xmmj.oa.hr.bean.ResumeDetailBean;
import com.app.xmmj.oa.hr.biz.GetResumeIntentionList;
import com.app.xmmj.oa.hr.biz.ModifyResumeUserInfoBiz;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class MineResumeModifyIntentionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;
    private MineResumeIntentionAdapter mIntentionAdapter;
    /**
     * Next page to request; it starts at 1 and moves forward only after a page that returned rows.
     */
    private int mPage = 1;
    private int mPagesize = 100;
    /**
     * True while a list request is running; setRequest drops calls while it is set, and both
     * listener callbacks clear it.
     */
    private boolean isrequest = false;
    private OAEmptyView mEmptyView;
    private List<MineIntentionBean> mList = new ArrayList<>();
    private GetResumeIntentionList mGetResumeIntentionList;
    private TextView mWorkstatustv;
    private ResumeDetailBean detailbean;
    /**
     * Work status id, 1 to 4 in the order of the wheel options; every successful list load
     * replaces it with the server's value.
     */
    private int mStatusid = 1;
    private ModifyResumeUserInfoBiz mModifyResumeUserInfoBiz;
    private String mStatusname;
    /**
     * Set by onPause so that onResume reloads only when coming back, not on the first start, whose
     * load comes from initialize.
     */
    private boolean ispause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_resume_modify_intention);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("管理求职意向").build();
    }

    @Override
    protected void findView() {
        mWorkstatustv = (TextView) findViewById(R.id.work_status_tv);
        findViewById(R.id.work_status_rl).setOnClickListener(this);
        findViewById(R.id.submit_rl).setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.intention_job_list);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull during a running request keeps mPage, so the page in flight is not reset;
                // setRequest then ignores the call anyway.
                if (!isrequest) {
                    mPage = 1;
                }
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up reuses mPage, which already points past the last page that had rows,
                // e.g. 2 after the first page loaded.
                setRequest(mPage);
            }
        });
        mIntentionAdapter = new MineResumeIntentionAdapter(this);
        mListView.setAdapter(mIntentionAdapter);
    }

    @Override
    protected void initialize() {
        detailbean = getIntent().getParcelableExtra("extra:info");
        mEmptyView = new OAEmptyView(this);
        mGetResumeIntentionList = new GetResumeIntentionList(new GetResumeIntentionList.OnListener() {
            @Override
            public void onSuccess(List<MineIntentionBean> data, int statusid, String statusname) {
                mListView.onRefreshComplete();
                isrequest = false;
                // The status comes with every list response, so the status text follows the server
                // after each load.
                mStatusid = statusid;
                mStatusname = statusname;
                mWorkstatustv.setText(mStatusname);
                // Page one replaces the list rather than appending, so a refresh does not show
                // rows twice.
                if (mPage == 1) {
                    if (mList != null && mList.size() > 0) {
                        mList.clear();
                    }
                }
                // Three outcomes. Rows are appended and mPage moves on. No rows on page one shows
                // the empty view. No rows on a later page only shows a toast and leaves mPage
                // unchanged, so the next pull-up asks for the same page again.
                if (data != null && data.size() > 0) {
                    mEmptyView.setVisible(false);
                    mListView.setVisibility(View.VISIBLE);
                    mList.addAll(data);
                    mPage++;
                } else if (mPage == 1) {
                    mEmptyView.setVisible(true).setFirstText("暂无内容");
                    mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.caozuolishi);
                } else {
                    ToastUtil.show(MineResumeModifyIntentionActivity.this, "暂无更多数据");
                }
                mIntentionAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String error, int errorcode) {
                mListView.onRefreshComplete();
                isrequest = false;
                // The retry button restarts from page one; the rows already held are cleared by
                // the next successful first page.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPage = 1;
                        setRequest(mPage);
                    }
                });
            }
        });
        mModifyResumeUserInfoBiz = new ModifyResumeUserInfoBiz(new ModifyResumeUserInfoBiz.OnListener() {
            @Override
            public void onSuccess(String id) {
                // mStatusname was already set by the wheel callback before the request, so the
                // label changes only once the server accepts it.
                mWorkstatustv.setText(mStatusname);
                ToastUtil.show(MineResumeModifyIntentionActivity.this, "设置成功！");
            }

            @Override
            public void onFail(String error, int errorcode) {
                ToastUtil.show(MineResumeModifyIntentionActivity.this, error);
            }
        });
        setRequest(mPage);
    }

    /**
     * Sends the resume id with mPage and mPagesize; every call site here passes mPage. detailbean
     * comes from the intent and must be present.
     */
    public void setRequest(int page) {
        if (isrequest) {
            return;
        }
        isrequest = true;
        mGetResumeIntentionList.request(detailbean.getId(), mPage, mPagesize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.work_status_rl:
                showstatus();
                break;
            case R.id.submit_rl:
                Intent intent = new Intent(this, MineResumeAddHopeJobAcitivity.class);
                intent.putExtra("extra:info", detailbean);
                startActivity(intent);
                break;
        }
    }

    private List<String> statuslist;

    /**
     * Wheel index plus one is the status id: picking "在职-考虑机会" at index 2 sends id 3. The wheel
     * opens at mStatusid - 1, so id 3 preselects that same row.
     */
    private void showstatus() {
        statuslist = new ArrayList();
        statuslist.add("离职-随时到岗");
        statuslist.add("在职-月内到岗");
        statuslist.add("在职-考虑机会");
        statuslist.add("在职-暂不考虑");
        Util.alertBottomWheelCustomOption(MineResumeModifyIntentionActivity.this, "请选择", statuslist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mStatusid = postion + 1;
                mStatusname = statuslist.get(postion);
                setmodifyinfo(mStatusid, mStatusname);
            }
        }, mStatusid - 1);
    }

    /**
     * Resends the stored birth date, work years, strength, ethnic group, marital status, pictures
     * and files, with the new status in the fifth argument. The personal-info screen uses the same
     * argument order but leaves that slot empty.
     */
    private void setmodifyinfo(int statusid, String statusname) {
        ArrayList plist = detailbean.getPics();
        ArrayList flist = detailbean.getFiles();
        mModifyResumeUserInfoBiz.requestmodify(detailbean.getId(), detailbean.getBirth_date(),
                detailbean.getYear_work(), detailbean.getStrength(), statusid + "",
                detailbean.getNational(), detailbean.getMarital_status(), plist, flist);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list position is treated as one ahead of the adapter index, so position i = 1 reads
        // item 0.
        int p = i - 1;
        MineIntentionBean resumeuserinfo = mIntentionAdapter.getItem(p);
        Intent intent = new Intent(this, MineResumeAddHopeJobAcitivity.class);
        // An existing intention is passed under "extra:list_data", while the add button passes the
        // resume under "extra:info".
        intent.putExtra("extra:list_data", resumeuserinfo);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the job screen reloads from page one, so intentions added or changed
        // there appear in the list.
        if(ispause){
            ispause = false;
            mPage = 1;
            setRequest(mPage);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }
}
