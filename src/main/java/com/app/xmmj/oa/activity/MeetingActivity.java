/*
 * Shows a paged, pull-to-refresh list of meetings loaded through OAMeetingListBiz, which reports
 * back to this activity's onSuccess and onFailure. mPage goes back to 1 on pull-to-refresh, on a
 * RESULT_OK return from any screen opened with REQUEST_CODE_REFRESH, and on a tap of the failure
 * empty view. Reaching the last row requests the current mPage again. A non-empty page is appended
 * to mList and advances mPage, and a page-1 response clears the list first. The intent's
 * "extra:type_id" is kept in the static institutiontype and forwarded to the release and details
 * screens.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议
 */
public class MeetingActivity extends BaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>
        , PullToRefreshBase.OnLastItemVisibleListener,OAMeetingListBiz.OnCallbackListener{

    private PullToRefreshListView mListView;
	private OAMeetingListBiz mMeetingListBiz;
    private OAMeetingListAdapter mAdapter;
    private ArrayList<OAMeetingListBean> mList;
    /**
     * Next page to request. It advances only after a non-empty result, so after an empty or failed
     * page the next scroll asks for the same page number again.
     */
    private int mPage = 1;

	private BelowView mBelowView;
    /**
     * Static, so every instance shares it and the last initialize call sets it. It defaults to 3
     * when the intent has no "extra:type_id" and is read when the release and details screens are
     * launched.
     */
    public static int institutiontype = 3;
    /**
     * Unread-message banner. onSuccess shows or hides it, and tapping it opens the new-message
     * list.
     */
    private TextView msgtipstv;

    @Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.oa_announcement_activity);
	}

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        // The listener is set on the inner ListView, so onItemClick receives that ListView as
        // parent and resolves the bean through it.
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        msgtipstv = (TextView) findViewById(R.id.announcement_new_tips_tv);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.meeting).build();

        Intent intent = getIntent();
        if (intent != null) {
            boolean oMeetingPermission = intent.getBooleanExtra("extra:permission",false);
            // The right-hand "发起会议" button and its click listener are added only when
            // "extra:permission" is true. Without it, the release screen cannot be reached from
            // the title bar.
            if (oMeetingPermission != false) {
                //判断是否有权限 true 有权限 false 没有权限
                titleBuilder.setRightText("发起会议").setRightOnClickListener(this).build();
            }
            institutiontype = intent.getIntExtra("extra:type_id", 3);
        }

        mList = new ArrayList<>();
        mAdapter = new OAMeetingListAdapter(this);
        // The adapter starts empty. Each onSuccess hands it mList again after the rows change.
        mListView.setAdapter(mAdapter);

        mMeetingListBiz = new OAMeetingListBiz(this);
        // First load of page 1. The result arrives through the OnCallbackListener methods
        // implemented below.
        mMeetingListBiz.request(mPage);

        setBelowView();

        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.work_meeting_img01);
    }

    /**
     * Builds a full-screen popup whose "发布会议" text routes taps to onClick. Any touch on its root
     * dismisses it and returns false, so the touch is not consumed.
     */
    private void setBelowView() {
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setOnClickListener(this);
        text.setText("发布会议");

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    private OAEmptyView mEmptyView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens leave the list as it is. Only RESULT_OK triggers a reload from
        // page 1.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_REFRESH:
                mPage = 1;
                mMeetingListBiz.request(mPage);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("extra:type_id", institutiontype);
                // Starting with REQUEST_CODE_REFRESH means a RESULT_OK return from the release
                // screen reloads the list.
                startActivityForResult(OAMeetingReleaseActivity.class, bundle1,ActivityRequestCode.REQUEST_CODE_REFRESH);
                break;
            case R.id.announcement_new_tips_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("extra:from_where",OANewMessageListActivity.FROM_MEETING);
                // FROM_MEETING tells the new-message list which module opened it, and a RESULT_OK
                // return reloads this list.
                startActivityForResult(OANewMessageListActivity.class, bundle,ActivityRequestCode.REQUEST_CODE_REFRESH);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        OAMeetingListBean bean = (OAMeetingListBean) parent.getItemAtPosition(position);
        // The selected meeting is passed whole as a Parcelable, together with the current type id.
        bundle.putParcelable("extra:bean",bean);
        bundle.putInt("extra:type_id", institutiontype);
        startActivityForResult(OAMeetingDetailsActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        mMeetingListBiz.request(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // onSuccess has already moved mPage past the last loaded page. For example, after pages 1
        // and 2 have loaded, mPage is 3.
        mMeetingListBiz.request(mPage);
    }

    @Override
    public void onSuccess(String msgcount,List<OAMeetingListBean> result) {
        mListView.onRefreshComplete();

        // A null or empty count leaves the banner as it was. A count of 0 or less hides it.
        if (!TextUtils.isEmpty(msgcount)){
            int count = Integer.valueOf(msgcount);
            if (count > 0) {
                // For example, "3" becomes 3 and is formatted into the oa_message_tips_tv
                // template.
                String msgcountstr = String.format(getResources().getString(R.string.oa_message_tips_tv), count);
                msgtipstv.setText(msgcountstr);
                msgtipstv.setVisibility(View.VISIBLE);
            }else{
                msgtipstv.setVisibility(View.GONE);
            }
        }

        // Page 1 is a fresh load, so old rows are dropped, but only once the response is in. Until
        // then the previous rows stay on screen.
        if (mPage == 1) {
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
        }
        if (result != null && result.size() > 0) {
            mList.addAll(result);
            mEmptyView.setVisible(false);
            // Advancing only after rows arrive keeps mPage pointing at the first page not yet
            // loaded.
            mPage++;
        } else {
            // An empty first page shows the empty-state prompt. An empty later page means the end
            // of the data, shown as a toast.
            if (mPage == 1) {
                mEmptyView.setVisible(true).setFirstText("暂无会议~");
                mEmptyView.setVisible(true).setSecondText("请拥有权限者点击右上角发布会议");
            } else {
                ToastUtil.show(this, "暂无更多数据");
            }
        }
        // The same mList instance is passed every time, including when nothing was added.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String msg, int code) {
        mListView.onRefreshComplete();

        // The failure view's tap handler restarts from page 1. mList and mPage are left unchanged
        // until that retry succeeds.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                mMeetingListBiz.request(mPage);
            }
        });
        ToastUtil.show(this, msg);
    }
}
