/*
 * Hosts three task lists in a ViewPager, driven by a radio group and a sliding cursor through
 * SlidePagerCommon: OAMycreateTaskFragment, OAMyReciveTaskFragment and OAMyNotityTaskFragment. All
 * three get one shared arguments bundle holding member_id. A non-empty member_id hides the top
 * tool view. The send and history buttons open their screens only when
 * OATaskStatisticalIndexActivity.mPermission is true. Selecting a page, and resuming this
 * fragment, call setRefresh on the child lists; the set*Tag methods let callers show or hide each
 * tab's new-message marker.
 */
package com.app.xmmj.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.common.SlidePagerCommon;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OATaskReleaseActivity;
import com.app.xmmj.oa.activity.OATaskStatisticalIndexActivity;
import com.app.xmmj.oa.activity.TaskHistoryCountActivity;
import com.app.xmmj.oa.biz.OARosterDetailsBiz;
import com.app.xmmj.widget.BelowView;

public class OATaskListFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private BelowView mBelowView;
    private ViewPager mViewPage;

    private OAMycreateTaskFragment mCreateTaskFragment;

    private OAMyReciveTaskFragment mReciveTaskFragment;

    private OAMyNotityTaskFragment mNotityTaskFragment;

    private SlidePagerCommon mSlidePagerCommon;


    private RelativeLayout mTasksendtv;

    private RelativeLayout mHistorytv;


    private ListView mPopupList;


    private ImageView mCreateTag;
    private ImageView mReceiveTag;
    private ImageView mNotityTag;

    private TextView mSubminttv;

    private OARosterDetailsBiz mOaRosterDetailsBiz;
    /**
     * Stays empty unless the arguments carry a member id, and is forwarded unchanged to all three
     * child lists.
     */
    private String member_id = "";

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.fragment_oa_task, container, false);
    }

    @Override
    protected void findView() {
        // Read in findView so the top tool view can be looked up and hidden right away.
        Bundle args = getArguments();
        if (args != null) {
            member_id = args.getString("extra:member_id","");
            if(!TextUtils.isEmpty(member_id)){
                findViewById(R.id.task_top_tool_view).setVisibility(View.GONE);
            }
        }
        mTasksendtv = (RelativeLayout) findViewById(R.id.task_send_rl);
        mHistorytv = (RelativeLayout) findViewById(R.id.task_history_rl);
        mCreateTag = (ImageView) findViewById(R.id.task_type1_new_message_tag);
        mReceiveTag = (ImageView) findViewById(R.id.task_type2_new_message_tag);
        mNotityTag = (ImageView) findViewById(R.id.task_type3_new_message_tag);
        mSubminttv = (TextView) findViewById(R.id.submit_tv);
        mSubminttv.setOnClickListener(this);

        mTasksendtv.setOnClickListener(this);
        mHistorytv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mCreateTaskFragment = new OAMycreateTaskFragment();
        mReciveTaskFragment = new OAMyReciveTaskFragment();
        mNotityTaskFragment = new OAMyNotityTaskFragment();

        // One bundle object is shared by all three children, so each reads the same member id.
        Bundle bundle = new Bundle();
        bundle.putString("extra:member_id",member_id);
        mCreateTaskFragment.setArguments(bundle);
        mReciveTaskFragment.setArguments(bundle);
        mNotityTaskFragment.setArguments(bundle);
        mSlidePagerCommon = new SlidePagerCommon(getActivity());
        // Radio ids, cursor targets and the fragments given to buildViewPager are all listed in
        // the same order: create, receive, notify.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.task_type1_rb, R.id.task_type2_rb,R.id.task_type3_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.task_type1_rl), findViewById(R.id.task_type2_rl), findViewById(R.id.task_type3_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getChildFragmentManager(), mViewPage, mCreateTaskFragment, mReciveTaskFragment,mNotityTaskFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.task_send_rl:
                // mPermission is a static field read at click time; when it is false, only a toast
                // is shown.
                if (OATaskStatisticalIndexActivity.mPermission) {
                    startActivity(new Intent(getContext(), OATaskReleaseActivity.class));
                } else {
                    ToastUtil.show(getContext(), "您的权限不足");
                }
                break;
            case R.id.task_history_rl:

                if (OATaskStatisticalIndexActivity.mPermission) {
                    Intent intent = new Intent(getContext(), TaskHistoryCountActivity.class);
                    // This branch runs only when the flag is true, and it is passed on as an extra
                    // for the history screen.
                    intent.putExtra("extra:permission", OATaskStatisticalIndexActivity.mPermission);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "您的权限不足");
                }
                break;
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0, 1 and 2 follow the order the fragments were given to buildViewPager; any
        // other position does nothing.
        if (position == 0) {
            mCreateTaskFragment.setRefresh();
        } else if (position == 1) {
            mReciveTaskFragment.setRefresh();
        } else if (position == 2) {
            mNotityTaskFragment.setRefresh();
        }
    }


    public void setReceiveTag(boolean isnewdata) {
        if (isnewdata)
            mReceiveTag.setVisibility(View.VISIBLE);
        else
            mReceiveTag.setVisibility(View.GONE);
    }


    /**
     * Shows the create tab's marker when true and hides it otherwise; the receive and notify
     * setters work the same way on their own markers.
     */
    public void setCreateTag(boolean isnewdata) {
        if (isnewdata)
            mCreateTag.setVisibility(View.VISIBLE);
        else
            mCreateTag.setVisibility(View.GONE);
    }

    public void setNotityTag(boolean isnewdata) {
        if (isnewdata)
            mNotityTag.setVisibility(View.VISIBLE);
        else
            mNotityTag.setVisibility(View.GONE);
    }

    public void setMsgTips(int pagesize) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every child is asked to reload on resume. For OAMycreateTaskFragment, setRefresh does
        // nothing before its biz exists or while a request is pending, so repeated resumes don't
        // stack its requests.
        mCreateTaskFragment.setRefresh();
        mReciveTaskFragment.setRefresh();
        mNotityTaskFragment.setRefresh();
    }

}
