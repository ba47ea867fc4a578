/*
 * Shows a paged, pull-to-refresh list of meetings, either for the current user or, when the
 * arguments carry a member id, for that member. Every load goes through requestData, which asks
 * OAMeetingListBiz for page mPage. The biz answers through onSuccess or onFailure, which replace
 * or extend mList and push it to the adapter. mPage is shared state: refresh, retry and a
 * confirmed result from a started screen reset it to 1. Only a non-empty success advances it, so
 * scrolling to the end asks for the next page not yet fetched.
 */
package com.app.xmmj.oa.fragment;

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

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.OAMeetingDetailsActivity;
import com.app.xmmj.oa.activity.OAMeetingStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OANewMessageListActivity;
import com.app.xmmj.oa.adapter.OAMeetingListAdapter;
import com.app.xmmj.oa.bean.OAMeetingListBean;
import com.app.xmmj.oa.biz.OAMeetingListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

public class OAMeetingListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, OAMeetingListBiz.OnCallbackListener {

    /**
     * These are static, so every instance shares them, and initialize overwrites both with the
     * values OAMeetingStatisticalIndexActivity holds at that moment.
     */
    public static int institutiontype = 3;
    public static boolean mPermission = false;
    private OAMeetingListBiz mMeetingListBiz;
    private PullToRefreshListView mListView;
    private ArrayList<OAMeetingListBean> mList;
    private OAMeetingListAdapter mAdapter;
    private BelowView mBelowView;
    private OAEmptyView mEmptyView;
    // 分页当前的页码
    private int mPage = 1;
    /**
     * An empty value means no member filter. When it is set from the arguments, requestData
     * switches to the member-scoped request, and opened details are flagged as archive views if
     * the id is another user's.
     */
    private String member_id = "";

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        Bundle extras = getArguments();
        if(extras != null) {
            // The default keeps member_id non-null when the key is absent, so the isEmpty checks
            // below never see null.
            member_id = extras.getString("extra:member_id", "");
        }

        return inflater.inflate(R.layout.fragment_oa_meeting, null);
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
        // These values are copied once at start-up, so later changes to the activity's statics do
        // not reach these fields.
        institutiontype = OAMeetingStatisticalIndexActivity.institutiontype;
        mPermission = OAMeetingStatisticalIndexActivity.mPermission;
        mList = new ArrayList<>();
        mAdapter = new OAMeetingListAdapter(getContext());
        mListView.setAdapter(mAdapter);

        mMeetingListBiz = new OAMeetingListBiz(this);
        requestData();

        setBelowView();

        mEmptyView = new OAEmptyView(getActivity());
        mEmptyView.setImage(R.drawable.work_meeting_img01);
    }

    private void requestData() {
        // There are two request forms: with no member id only the page is passed, otherwise
        // member_id and the fixed flag "1" are passed as well.
        if(TextUtils.isEmpty(member_id)) {
            mMeetingListBiz.request(mPage);
        } else {
            mMeetingListBiz.request(mPage, member_id, "1");
        }
    }

    /**
     * 设置弹出菜单
     */
    private void setBelowView() {
        View anchor = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(getContext(), anchor);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        TextView publish = (TextView) anchor.findViewById(R.id.text);
        publish.setOnClickListener(this);
        publish.setText("发布会议");
        // Any touch on the popup content closes the popup. Returning false lets the touch go on to
        // child views such as the publish label.
        anchor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the view with id announcement_new_tips_tv reacts. It opens the meeting new-message
        // list with a refresh request code.
        if (v.getId() == R.id.announcement_new_tips_tv) {
            Bundle extras = new Bundle();
            extras.putInt("extra:from_where", OANewMessageListActivity.FROM_MEETING);
            startActivityForResult(OANewMessageListActivity.class, extras, ActivityRequestCode.REQUEST_CODE_REFRESH);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle extras = new Bundle();
        extras.putParcelable("extra:bean", (OAMeetingListBean) parent.getItemAtPosition(position));
        extras.putInt("extra:type_id", OAMeetingStatisticalIndexActivity.institutiontype);
        // from_archive is true only for a member id that is set and differs from the logged-in
        // user's. An empty id or the user's own id gives false, and any other id gives true.
        extras.putBoolean("extra:from_archive", !(TextUtils.isEmpty(member_id) || DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member_id)));
        startActivityForResult(OAMeetingDetailsActivity.class, extras, ActivityRequestCode.REQUEST_CODE_REFRESH);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        requestData();
    }

    @Override
    public void onLastItemVisible() {
        // The page is not changed here, because mPage already points past the last page that
        // returned data. For example, after page 1 loaded items mPage is 2, so page 2 is
        // requested.
        requestData();
    }

    @Override
    public void onSuccess(String msg, List<OAMeetingListBean> data) {
        mListView.onRefreshComplete();
        // Page 1 replaces the list, so a refresh drops the old rows before the new ones are added.
        if (mPage == 1) {
            if (null != mList && mList.size() > 0) {
                mList.clear();
            }
        }

        if (null != data && data.size() > 0) {
            mList.addAll(data);
            mEmptyView.setVisible(false);
            // The page advances only when items came back, so an empty page is asked for again on
            // the next scroll to the end.
            mPage++;
        } else {
            // An empty first page means there are no meetings at all, so the empty view is shown;
            // an empty later page only means the end was reached.
            if (mPage == 1) {
                mEmptyView.setVisible(true).setFirstText("暂无会议~");
                mEmptyView.setVisible(true).setSecondText("请拥有权限者点击右上角发布会议");
            } else {
                ToastUtil.show(getContext(), "暂无更多数据");
            }
        }
        // The adapter is updated even when nothing was added, so a cleared page 1 shows as an
        // empty list.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String msg, int code) {
        mListView.onRefreshComplete();
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 1;
                requestData();
            }
        });
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from a started screen triggers a reload from page 1.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_REFRESH: {
                mPage = 1;
                requestData();
                break;
            }
        }
    }
}
