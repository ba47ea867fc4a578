/*
 * Lists the meetings of a single user, whose id comes from the intent's "extra:id", with the same
 * paging and pull-to-refresh flow as the main meeting list. Every request goes through
 * OAMeetingListBiz.request(page, mcheckuserid), and results come back through onSuccess and
 * onFailure. mPage goes back to 1 on refresh, on a RESULT_OK return from the details screen, and
 * on a retry tap. A non-empty page is appended and advances mPage. The title text comes from the
 * intent's "extra:info".
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.adapter.OAMeetingListAdapter;
import com.app.xmmj.oa.bean.OAMeetingListBean;
import com.app.xmmj.oa.biz.OAMeetingListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看指定用户的会议
 */
public class MeetingCheckAcitivity extends BaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>
        , PullToRefreshBase.OnLastItemVisibleListener,OAMeetingListBiz.OnCallbackListener{

    private PullToRefreshListView mListView;
    private OAMeetingListBiz mMeetingListBiz;
    private OAMeetingListAdapter mAdapter;
    private ArrayList<OAMeetingListBean> mList;
    /**
     * Next page to request. It advances only after a non-empty page.
     */
    private int mPage = 1;
    /**
     * This static is separate from MeetingActivity.institutiontype. The last initialize call of
     * this class sets it, with 3 as the default.
     */
    public static int institutiontype = 3;
    private OAEmptyView mEmptyView;
    /**
     * Static user id read by every request. It is null if the intent carries no "extra:id".
     */
    public static String mcheckuserid;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_meeting_check);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).build();

        Intent intent = getIntent();
        if (intent != null){
            // The title is taken from "extra:info", and the back text and listener are already set
            // in the line above.
            titleBuilder.setTitleText(intent.getStringExtra("extra:info")).build();
            institutiontype = intent.getIntExtra("extra:type_id",3);
            mcheckuserid = intent.getStringExtra("extra:id");
        }

        mList = new ArrayList<>();
        mAdapter = new OAMeetingListAdapter(this);
        mListView.setAdapter(mAdapter);

        mMeetingListBiz = new OAMeetingListBiz(this);
        // Loads page 1 of the selected user's meetings.
        mMeetingListBiz.request(mPage,mcheckuserid);

        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.work_meeting_img01);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads, starting again from page 1.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_REFRESH:
                mPage = 1;
                mMeetingListBiz.request(mPage,mcheckuserid);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        OAMeetingListBean bean = (OAMeetingListBean) parent.getItemAtPosition(position);
        bundle.putParcelable("extra:bean",bean);
        bundle.putInt("extra:type_id", institutiontype);
        // "extra:is_check" set to 2 is the one extra this launch adds beyond what MeetingActivity
        // sends to the same details screen.
        bundle.putInt("extra:is_check",2);
        startActivityForResult(OAMeetingDetailsActivity.class, bundle,ActivityRequestCode.REQUEST_CODE_REFRESH);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        mMeetingListBiz.request(mPage,mcheckuserid);
    }

    @Override
    public void onLastItemVisible() {
        // Requests the page after the last one loaded for the same user.
        mMeetingListBiz.request(mPage,mcheckuserid);
    }

    @Override
    public void onSuccess(String msgcount,List<OAMeetingListBean> result) {
        mListView.onRefreshComplete();

        // A page-1 response replaces the list, and the old rows stay visible until it arrives.
        if (mPage == 1) {
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
        }
        if (result != null && result.size() > 0) {
            mList.addAll(result);
            mEmptyView.setVisible(false);
            // mPage moves forward only when rows arrived, so an empty later page is requested
            // again on the next scroll.
            mPage++;
        } else {
            // An empty first page shows the "暂无会议~" state. An empty later page only shows a toast.
            if (mPage == 1) {
                mEmptyView.setVisible(true).setFirstText("暂无会议~");
            } else {
                ToastUtil.show(this, "暂无更多数据");
            }
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String msg, int code) {
        mListView.onRefreshComplete();
        // The retry tap reloads page 1 for the same user id.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                mMeetingListBiz.request(mPage,mcheckuserid);
            }
        });
        ToastUtil.show(this, msg);
    }
}
