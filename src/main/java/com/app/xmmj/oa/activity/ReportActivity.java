/*
 * Hosts two log lists, received and created, as fragments in a swipeable pager. SlidePagerCommon
 * builds its radio-group tab bar and cursor. Opened with a member id, the screen titles itself
 * with that member's name and passes the id to both fragments. Otherwise it shows a generic title
 * and a right-side button for writing a new log. Red-dot tags and a new-message tip are toggled
 * through public setters. The list on the current page is refreshed on resume, on page selection
 * and after a child screen returns RESULT_OK.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.fragment.OAMyCreateReportFragment;
import com.app.xmmj.oa.fragment.OAMyReceiveReportFragment;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 日志列表界面
 */
public class ReportActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public static boolean isRefresh = false;
    private ImageView mReceiveTag;
    private ImageView mCreateTag;
    private ViewPager mViewPage;
    private SlidePagerCommon mSlidePagerCommon;
    private OAMyReceiveReportFragment mReceiveFragment;
    private OAMyCreateReportFragment mCreateFragment;
    private TextView msgtipstv;
    private OALogIndexBean mIndexBean;
    /**
     * Lets onPageScrollStateChanged skip its first idle report.
     */
    private boolean isFirst = true;
    /**
     * Index of the current page, 0 for received and 1 for created; it decides which fragment
     * refreshes in onResume and onActivityResult.
     */
    private int selectPs = 0;

    /**
     * Stays empty when no member id is passed, and that empty string is what both fragments then
     * receive.
     */
    private String member_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_report_list_activity);
    }

    @Override
    protected void findView() {
        mReceiveTag = (ImageView) findViewById(R.id.my_receive_new_message_tag);
        mCreateTag = (ImageView) findViewById(R.id.my_create_new_message_tag);
        findViewById(R.id.logsearchLay).setOnClickListener(this);
        msgtipstv = (TextView) findViewById(R.id.report_new_tips_tv);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        TitleBuilder mTitleBuilder = new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("联络");
        // Opened without extras (as the company home opens it), the screen offers "发起" too.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A non-empty member id means one member's logs are shown: the title becomes that
            // member's name and no right button is added.
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("extra:member_id"))) {
                member_id = getIntent().getExtras().getString("extra:member_id");
                mTitleBuilder.setTitleText(getIntent().getExtras().getString("extra:member_name"))
                        .build();
            } else {
                mTitleBuilder.setRightText("发起").setRightOnClickListener(ReportActivity.this).build();
            }
        } else {
            mTitleBuilder.setRightText("发起").setRightOnClickListener(ReportActivity.this).build();
        }

        mReceiveFragment = new OAMyReceiveReportFragment();
        mCreateFragment = new OAMyCreateReportFragment();

        // The same Bundle object is given to both fragments.
        Bundle mBundle = new Bundle();
        mBundle.putString("extra:member_id", member_id);
        mReceiveFragment.setArguments(mBundle);
        mCreateFragment.setArguments(mBundle);

        mSlidePagerCommon = new SlidePagerCommon(this);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.my_receive_rb, R.id.my_create_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.my_receive_rl), findViewById(R.id.my_create_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        // Fragment order fixes the page indexes: 0 is received and 1 is created, matching selectPs
        // and the switch in onPageSelected.
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mReceiveFragment, mCreateFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv: // 返回
                finish();
                break;

            case R.id.logsearchLay: // 日志查询
                startIntent(OAReportSearchListActivity.class);
                break;
            // right_tv only has a listener when the 发起 button was added in initialize.
            case R.id.right_tv: // 发起日志
                startActivityForResult(ReportReleaseActivity.class, ActivityRequestCode.REQUEST_CODE_REFRESH);
                break;
            case R.id.report_new_tips_tv:
                Bundle mBundle = new Bundle();
                mBundle.putInt("extra:from_where", OANewMessageListActivity.FROM_REPORT);
                // The release screen uses the same REQUEST_CODE_REFRESH, so a RESULT_OK from
                // either screen refreshes the current list.
                startActivityForResult(OANewMessageListActivity.class, mBundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
                break;
            default:
                break;
        }
    }

    public void setMsgTips(int count) {
        if (count > 0) {
            // count fills the placeholder in the tip string, so 3 gives the tip with 3; zero or a
            // negative count hides the tip.
            String content = String.format(this.getResources().getString(R.string.oa_message_tips_tv), count);
            msgtipstv.setText(content);
            msgtipstv.setVisibility(View.VISIBLE);
        } else {
            msgtipstv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // selectPs keeps the current page index, which onResume and onActivityResult read.
        selectPs = mViewPage.getCurrentItem();
        // arg0 is the scroll state (0 idle, 1 dragging) and is also compared with the page index.
        // Idle on page 0 hides the received dot if that fragment is visible, except on the first
        // idle report, which only clears isFirst.
        if (arg0 == 0) {
            if (isFirst) {
                isFirst = false;
            } else {
                if (mViewPage.getCurrentItem() == arg0) {
                    // 接收到的日志
                    if (mReceiveFragment.isVisible()) {
                        mReceiveTag.setVisibility(View.GONE);

                    }
                }
            }
        } else if (arg0 == 1) {
            // Dragging while page 1 is current hides the created dot if that fragment is visible.
            if (mViewPage.getCurrentItem() == arg0) {
                // 创建的日志
                if (mCreateFragment.isVisible()) {
                    mCreateTag.setVisibility(View.GONE);

                }
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // 用来接收对方回执了日志的小红点
        switch (arg0) {
            // Selecting a page both clears its dot and reloads its list.
            case 0:
                mReceiveTag.setVisibility(View.GONE);
                mReceiveFragment.setRefresh();
                break;

            case 1:
                mCreateTag.setVisibility(View.GONE);
                mCreateFragment.setRefresh();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the list on the page currently shown.
        if (selectPs == 0) {
            mReceiveFragment.setRefresh();
        } else if (selectPs == 1) {
            mCreateFragment.setRefresh();
        }
    }


    /**
     * Public so code outside this class can show or hide the received dot; setCreateTag below does
     * the same for the created dot.
     */
    public void setReceiveTag(boolean isShow) {
        if (isShow) {
            mReceiveTag.setVisibility(View.VISIBLE);
        } else {
            mReceiveTag.setVisibility(View.GONE);
        }
    }

    public void setCreateTag(boolean isShow) {
        if (isShow) {
            mCreateTag.setVisibility(View.VISIBLE);
        } else {
            mCreateTag.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        // Refreshes whichever list was showing when the child screen was opened, as recorded in
        // selectPs.
        if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH) {
            if (selectPs == 0) {
                mReceiveFragment.setRefresh();
            } else if (selectPs == 1) {
                mCreateFragment.setRefresh();
            }
        }
    }
}
