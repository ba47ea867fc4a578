/*
 * Hosts the meeting home screen, with a statistics tab and a meeting-list tab sharing one frame.
 * replaceView hides and shows lazily created fragments, and only the list tab shows a right title
 * button that opens OAMeetingReleaseActivity. Permission, owner flag and type id are copied from
 * the intent into static fields so they can be read through getters without an instance.
 * OAMeetingListBiz is asked for page 1 on start and on every resume, only to update the
 * unread-message banner. onResume also refreshes the statistics fragment.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAMeetingListBean;
import com.app.xmmj.oa.biz.OAMeetingListBiz;
import com.app.xmmj.oa.fragment.OAMeetingListFragment;
import com.app.xmmj.oa.fragment.OAMeetingStatisticalFragment;
import com.app.xmmj.utils.TitleBuilder;

import java.util.List;

/**
 * 会议主页
 */
public class OAMeetingStatisticalIndexActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    /**
     * Tab identifiers accepted by replaceView; any other value adds no fragment.
     */
    private final static int TAB_TOTAL = 1;
    private final static int TAB_CUSTOMER = 2;
    /**
     * Static, so the values from the most recently initialized instance stay visible through
     * ismPermission and isIsowner.
     */
    public static boolean mPermission;
    public static boolean isowner;
    public static int institutiontype = 3;
    private TitleBuilder mTitleBuilder;
    private View customerTab, totalTab;
    private View customerTabLay, totalTabLay;
    private FragmentTransaction transaction;
    /**
     * The fragment currently shown; null until the first replaceView, which is why hiding is
     * guarded.
     */
    private Fragment mFragment = null;
    private OAMeetingStatisticalFragment mStatisticalFragment;
    private OAMeetingListFragment mOAMeetingListFragment;
    private OAMeetingListBiz mMeetingListBiz;

    private TextView msgtipstv;
    private boolean auth;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_new_meeting_index);
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("会议")
                .build();

        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);
        customerTabLay = findViewById(R.id.customerTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);
        msgtipstv = (TextView) findViewById(R.id.announcement_new_tips_tv);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Missing extras fall back to no permission, not owner, and type 3.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        isowner = getIntent().getBooleanExtra("extra:isowner", false);
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        // Runs after findView, because replaceView uses mTitleBuilder and the tab views set up
        // there.
        replaceView(TAB_TOTAL);
        mMeetingListBiz = new OAMeetingListBiz(new OAMeetingListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String new_notice, List<OAMeetingListBean> data) {
                // An empty count leaves the banner as it is. A count above zero is formatted into
                // oa_message_tips_tv and shown (3 shows a banner with 3). Zero or less hides it.
                if (!TextUtils.isEmpty(new_notice)) {
                    int count = Integer.valueOf(new_notice);
                    if (count > 0) {
                        String text = String.format(OAMeetingStatisticalIndexActivity.this.getResources().getString(
                                R.string.oa_message_tips_tv), count);
                        msgtipstv.setText(text);
                        msgtipstv.setVisibility(View.VISIBLE);
                    } else {
                        msgtipstv.setVisibility(View.GONE);
                    }
                }
            }

            // Failures are ignored, so the banner keeps its previous state.
            @Override
            public void onFailure(String msg, int code) {

            }
        });
        // Only new_notice from this page-1 response is used; the meeting list data is discarded
        // here.
        mMeetingListBiz.request(1);
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public static boolean isIsowner() {
        return isowner;
    }

    /**
     * Each call hides the current fragment. The target fragment is created and added only on its
     * first visit, then shown, so both fragments keep their state across tab switches.
     */
    public synchronized void replaceView(int index) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (null != mFragment) {
            transaction.hide(mFragment);
        }
        switch (index) {
            case TAB_TOTAL:
                if (null == mStatisticalFragment) {
                    mStatisticalFragment = new OAMeetingStatisticalFragment();
                    transaction.add(R.id.frameLayout, mStatisticalFragment);
                }
                mFragment = mStatisticalFragment;
                // The statistics tab hides the right icon, while the list tab instead installs the
                // "launch meeting" text button bound to this listener.
                mTitleBuilder.setRightIVVisible(false);

                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                break;
            case TAB_CUSTOMER:
                if (null == mOAMeetingListFragment) {
                    mOAMeetingListFragment = new OAMeetingListFragment();
                    transaction.add(R.id.frameLayout, mOAMeetingListFragment);
                }
                mFragment = mOAMeetingListFragment;
                mTitleBuilder.setRightText("发起会议").setRightOnClickListener(this).build();
                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                break;
        }
        transaction.show(mFragment);
        // commitAllowingStateLoss avoids the exception a plain commit throws if a tab switch
        // happens after the activity state is saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                // Only users granted permission can open the release form; others just get a
                // toast.
                if (mPermission) {
                    Bundle b = new Bundle();
                    b.putInt("extra:type_id", institutiontype);
                    // Request code 256 matches the RESULT_OK set by the release screen after
                    // publishing.
                    startActivityForResult(OAMeetingReleaseActivity.class, b, 256);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
            case R.id.announcement_new_tips_tv:
                Bundle bkebundle = new Bundle();
                // FROM_MEETING tells the message list which module opened it.
                bkebundle.putInt("extra:from_where", OANewMessageListActivity.FROM_MEETING);
                startActivityForResult(OANewMessageListActivity.class, bkebundle, 256);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes statistics on every return, for example after publishing a meeting; the
        // isAdded check skips a fragment not yet attached.
        if (null != mStatisticalFragment && mStatisticalFragment.isAdded()) {
            mStatisticalFragment.setrefresh();
        }
        // Re-polls the unread count so the banner reflects messages read on other screens.
        if (mMeetingListBiz != null) {
            mMeetingListBiz.request(1);
        }
    }
}
