/*
 * Shows one member's tasks in a tabbed pager, and the number of tabs depends on the request type
 * passed in the intent. Types "6" and "1" get four tabs backed by the complete, pass, unpass and
 * timeout fragments. Any other type gets two tabs backed by the pass and unpass fragments only.
 * initialize reads the extras, builds the title, then wires the radio buttons, the cursor and the
 * fragments into SlidePagerCommon. onPageSelected and onResume translate the pager position
 * through toFragmentPosition and call setRefresh on the matching fragment.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.oa.fragment.OATaskMemberCompleteFragment;
import com.app.xmmj.oa.fragment.OATaskMemberPassFragment;
import com.app.xmmj.oa.fragment.OATaskTimeOutFragment;
import com.app.xmmj.oa.fragment.OATaskUnPassFragment;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 成员任务列表界面（按请求类型分页显示）
 *
 */
public class OATaskMemberTypeAListActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    private OATaskMemberCompleteFragment mCompleteFragment;
    private OATaskMemberPassFragment mPassFragment;
    private OATaskUnPassFragment mUnPassFragment;
    private OATaskTimeOutFragment mTimeOutFragment;
    private String mRequestType;
    private boolean isPermission;
    private String mCheckedUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_task_member_typea_activity);
    }

    @Override
    protected void initialize() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.assigned_task).build();
        Intent intent = getIntent();
        if (intent != null) {
            isPermission = intent.getBooleanExtra("extra:permission", false);
            // This extra is required: the equals calls below and in toFragmentPosition dereference
            // mRequestType without a null check.
            mRequestType = intent.getStringExtra("extra:task_member_attention_request_type");
            mCheckedUserId = intent.getStringExtra("extra:task_member_user_id");
            String userName = intent.getStringExtra("extra:task_member_user_name");
            // The user name extra must be present, since constructing a StringBuilder from a null
            // String throws.
            StringBuilder title = new StringBuilder(userName);
            // Any type other than 1, 2, 5 or 6 leaves the title as the bare user name.
            if (mRequestType.equals("1")){
                title.append("发布的任务");
            }else if (mRequestType.equals("2"))
                title.append("接收的任务");
            else if (mRequestType.equals("5"))
                title.append("审核过的任务");
            else if (mRequestType.equals("6"))
                title.append("被审核的任务");
            // This replaces the string-resource title set on the builder above.
            titleBuilder.setTitleText(title.toString());
        }
        // All four fragments are created in both modes. In two-tab mode toFragmentPosition only
        // yields 1 or 2, so the complete and timeout fragments are not refreshed there.
        mCompleteFragment = new OATaskMemberCompleteFragment();
        mPassFragment = new OATaskMemberPassFragment();
        mUnPassFragment = new OATaskUnPassFragment();
        mTimeOutFragment = new OATaskTimeOutFragment();
        mSlidePagerCommon = new SlidePagerCommon(this);
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.setOnPageChangeListener(this);

        // Fragments, radio ids and cursor cells are passed in the same order, so tab index n lines
        // up with the nth fragment.
        if (mRequestType.equals("6") || mRequestType.equals("1")){//被审核的任务和发布的任务  四个类型的
            LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.cursor_ll);
            // The weight sum matches the number of tab cells left visible.
            mLinearLayout.setWeightSum(4);
            mSlidePagerCommon.addSlideRadioId(
                    (RadioGroup) findViewById(R.id.radio_group), R.id.task_type1_rb, R.id.task_type2_rb, R.id.task_type3_rb, R.id.task_type4_rb);
            mSlidePagerCommon.addCursor((ImageView)findViewById(R.id.cursor_iv), findViewById(R.id.task_type1_rl), findViewById(R.id.task_type2_rl), findViewById(R.id.task_type3_rl), findViewById(R.id.task_type4_rl));
            mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mCompleteFragment, mPassFragment, mUnPassFragment, mTimeOutFragment);
        } else {
            LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.cursor_ll);
            mLinearLayout.setWeightSum(2);
            mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.task_type2_rb, R.id.task_type3_rb);
            // The first and fourth cells are hidden so the two remaining cells share the weight
            // sum of 2.
            findViewById(R.id.task_type1_rl).setVisibility(View.GONE);
            findViewById(R.id.task_type4_rl).setVisibility(View.GONE);
            mSlidePagerCommon.addCursor((ImageView)findViewById(R.id.cursor_iv), findViewById(R.id.task_type2_rl), findViewById(R.id.task_type3_rl));
            // In the two-tab layout, position 0 is mPassFragment and position 1 is
            // mUnPassFragment. onPageSelected and onResume shift these positions by one to match
            // the four-tab order.
            mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mPassFragment, mUnPassFragment);
        }
    }

    @Override
    protected void findView() {

    }

    public String getmRequestType() {
        return mRequestType;
    }

    public String getmCheckedUserId() {
        return mCheckedUserId;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the title's left text is handled, because it is the view given this listener in
        // initialize.
        if (viewId == R.id.left_tv){
            this.finish();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // For example, in two-tab mode, selecting page 1 maps to 2 and refreshes mUnPassFragment.
        position = toFragmentPosition(position);
        if (position == 0){
            mCompleteFragment.setRefresh();
        }else if (position == 1){
            mPassFragment.setRefresh();
        }else if (position == 2){
            mUnPassFragment.setRefresh();
        }else if (position == 3){
            mTimeOutFragment.setRefresh();
        }
    }

    /**
     * Returns the position unchanged for types "6" and "1". For other types it adds one, so
     * two-tab pages 0 and 1 become 1 and 2.
     */
    private int toFragmentPosition(int position) {
        return (mRequestType.equals("6") || mRequestType.equals("1")) ? position : position + 1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes whichever tab is current each time the activity resumes. For example, two-tab
        // item 0 maps to 1 and refreshes mPassFragment.
        int item = toFragmentPosition(mViewPage.getCurrentItem());
        if (item == 0){
            mCompleteFragment.setRefresh();
        }else if (item == 1){
            mPassFragment.setRefresh();
        }else if (item == 2){
            mUnPassFragment.setRefresh();
        }else if (item == 3){
            mTimeOutFragment.setRefresh();
        }
    }
}
