/*
 * Shows three task lists (created, received and copied-to) as pages of a ViewPager, switched by a
 * radio group with a sliding cursor. When the launching intent sets extra:permission, the title
 * bar gets a "more" icon that opens a popup with two actions: start a new task or open the history
 * statistics screen. Each fragment reloads when its page is selected, and all three reload on
 * every resume. Public setters let other code show or hide the new-message dot on each tab and the
 * unread-message banner.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.oa.biz.OARosterDetailsBiz;
import com.app.xmmj.oa.fragment.OAMyNotityTaskFragment;
import com.app.xmmj.oa.fragment.OAMyReciveTaskFragment;
import com.app.xmmj.oa.fragment.OAMycreateTaskFragment;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务
 */
public class TaskActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * 发布的任务
     */
    private OAMycreateTaskFragment mCreateTaskFragment;

    /**
     * 我的任务
     */
    private OAMyReciveTaskFragment mReciveTaskFragment;

    /**
     * 抄送任务
     */
    private OAMyNotityTaskFragment mNotityTaskFragment;

    /**
     * 我发布的tag
     */
    private ImageView mCreateTag;

    private ViewPager mViewPage;
    private SlidePagerCommon mSlidePagerCommon;

    /**
     * Full-screen popup built in setBelowView and anchored under the title's right icon; it must
     * exist before the right_iv click can reach onClick.
     */
    private BelowView mBelowView;
    private ListView mPopupList;
    //是否有权限查看
    private boolean isPermission = false;

    private TextView mSubminttv;

    /**
     * Unread-message banner, visible only while setMsgTips receives a positive count; tapping it
     * opens the new-message list.
     */
    private TextView msgtipstv;

    private ImageView mReceiveTag;

    private OARosterDetailsBiz mOaRosterDetailsBiz;

    private ImageView mNotityTag;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        // Both findView and initialize look up their ids inside this layout.
        setContentView(R.layout.oa_task_activity);
    }

    @Override
    protected void findView() {
        mCreateTag = (ImageView) findViewById(R.id.task_type1_new_message_tag);
        mReceiveTag = (ImageView) findViewById(R.id.task_type2_new_message_tag);
        mNotityTag = (ImageView) findViewById(R.id.task_type3_new_message_tag);
        msgtipstv = (TextView)findViewById(R.id.task_new_tips_tv);
        // The banner and submit text both route through onClick, which dispatches by view id.
        msgtipstv.setOnClickListener(this);
        mSubminttv = (TextView)findViewById(R.id.submit_tv);
        mSubminttv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder builder = new TitleBuilder(this);
        // The title is built once with only back and title; it is built again with the right icon
        // only when permission is granted.
        builder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.assigned_task).build();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to false, so no popup icon appears and the history screen
            // is later launched with false.
            isPermission = intent.getBooleanExtra("extra:permission", false);
            if(isPermission){
                builder.setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this).build();
            }
        }
        // The popup is built before the pager so that mBelowView is ready once the right icon can
        // be tapped.
        setBelowView();
        mCreateTaskFragment = new OAMycreateTaskFragment();
        mReciveTaskFragment = new OAMyReciveTaskFragment();
        mNotityTaskFragment = new OAMyNotityTaskFragment();
        mSlidePagerCommon = new SlidePagerCommon(this);
        // Radio ids and cursor anchors are given in the same order as the fragments in
        // buildViewPager: index 0 created, 1 received, 2 copied-to. onPageSelected relies on that
        // same numbering.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.task_type1_rb, R.id.task_type2_rb, R.id.task_type3_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.task_type1_rl), findViewById(R.id.task_type2_rl), findViewById(R.id.task_type3_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mCreateTaskFragment, mReciveTaskFragment,mNotityTaskFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    private void setBelowView() {
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(LayoutParams.MATCH_PARENT);
        mPopupList = (ListView) view.findViewById(R.id.popup_list);
        mPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 ("发起任务") dismisses the popup and then opens the release screen with
                // request code 0x100. Position 1 ("历史统计") forwards the permission flag to the
                // history screen.
                if(position==0){
                    mBelowView.dismissBelowView();
                    startActivityForResult(OATaskReleaseActivity.class, 0x100);
                }else if(position==1){
                    Intent intent = new Intent(TaskActivity.this, TaskHistoryCountActivity.class);
                    intent.putExtra("extra:permission", isPermission);
                    startActivity(intent);
                    mBelowView.dismissBelowView();
                }

            }
        });
        // Any touch on the popup's root dismisses it; returning false leaves the event unconsumed,
        // so normal touch handling still runs.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }

        });
        // Entry order must match the position checks in onItemClick above.
        List<String> list = new ArrayList<String>();
        list.add("发起任务");
        list.add("历史统计");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.oa_item_text2, R.id.text, list);
        mPopupList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_iv:
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            // Opens the history screen directly, forwarding the permission flag just like popup
            // entry 1.
            case R.id.right_tv:
                Intent intent = new Intent(this, TaskHistoryCountActivity.class);
                intent.putExtra("extra:permission", isPermission);
                startActivity(intent);
                break;
            case R.id.submit_tv:
                // Returning from the release screen triggers onResume, which reloads all three
                // lists.
                startActivityForResult(OATaskReleaseActivity.class, 0x100);
                break;
            case R.id.task_new_tips_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_TASK);
                startActivityForResult(OANewMessageListActivity.class, bundle, 0x100);
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reloads only the page that has just been selected, so a tab shows fresh data each time
        // it is switched to.
        if (position == 0) {
            mCreateTaskFragment.setRefresh();
        } else if (position == 1) {
            mReciveTaskFragment.setRefresh();
        } else if (position == 2) {
            mNotityTaskFragment.setRefresh();
        }
    }

    /**
     * True shows the received-tab dot. False uses GONE, so the dot no longer takes up layout
     * space.
     */
    public void setReceiveTag(boolean isHave) {
        if (isHave)
            mReceiveTag.setVisibility(View.VISIBLE);
        else
            mReceiveTag.setVisibility(View.GONE);
    }

    public void setCreateTag(boolean isHave) {
        if (isHave)
            mCreateTag.setVisibility(View.VISIBLE);
        else
            mCreateTag.setVisibility(View.GONE);
    }

    public void setNotityTag(boolean isHave) {
        if (isHave)
            mNotityTag.setVisibility(View.VISIBLE);
        else
            mNotityTag.setVisibility(View.GONE);
    }

    /**
     * A count of 3, for example, is formatted into the oa_message_tips_tv resource pattern and
     * shown. Zero or a negative count hides the banner.
     */
    public void setMsgTips(int count) {
        if (count>0) {
            String format = String.format(this.getResources().getString(R.string.oa_message_tips_tv), count);
            msgtipstv.setText(format);
            msgtipstv.setVisibility(View.VISIBLE);
        }else {
            msgtipstv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCreateTaskFragment.setRefresh();
        mReciveTaskFragment.setRefresh();
        mNotityTaskFragment.setRefresh();
    }
}
