/*
 * Hosts two tabs, a statistics fragment and an announcement list fragment, in one frame and
 * switches between them by hiding and showing. initialize() stores the permission and institution
 * type from the intent in static fields and opens the statistics tab. Each fragment is created and
 * added only the first time its tab is picked, and mFragment tracks which one is visible. The
 * title's right button is set on the list tab only with permission and opens the release screen.
 * Every resume asks each added fragment to refresh.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.fragment.OAAnnoucementStatisticalFragment;
import com.app.xmmj.oa.fragment.OAAnnouncementListFragment;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 公告主页：统计与公告列表两个标签
 */
public class OAAnnouncementStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * TAB_TOTAL is the statistics tab and TAB_CUSTOMER the list tab, as replaceView shows.
     */
    private final static int TAB_TOTAL = 1;
    private final static int TAB_CUSTOMER = 2;
    /** 供列表页读取：最近一次打开时的发布权限与机构类型 */
    public static boolean mPermission;
    /**
     * Stays 3 until initialize() reads the extra, which itself defaults to 3.
     */
    public static int institutiontype = 3;

    private TitleBuilder mTitleBuilder;
    private View customerTab, totalTab;
    private View customerTabLay, totalTabLay;
    /**
     * Fragment currently shown; it is hidden at the start of the next switch.
     */
    private Fragment mFragment = null;
    private OAAnnoucementStatisticalFragment mStatisticalFragment;
    private OAAnnouncementListFragment mListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_new_announcement_index);
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(R.string.announcement).build();
        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);
        customerTabLay = findViewById(R.id.customerTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        // Opens the statistics tab first, which also creates and adds its fragment.
        replaceView(TAB_TOTAL);
    }

    public synchronized void replaceView(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            // Hiding instead of replacing keeps both fragments and their state alive across
            // switches.
            transaction.hide(mFragment);
        }
        switch (index) {
            case TAB_TOTAL:
                // Created lazily, so each fragment is added to the frame only once.
                if (mStatisticalFragment == null) {
                    mStatisticalFragment = new OAAnnoucementStatisticalFragment();
                    transaction.add(R.id.frameLayout, mStatisticalFragment);
                }
                mFragment = mStatisticalFragment;
                // Empty text clears the right button label, which belongs only to the list tab.
                mTitleBuilder.setRightText("");
                break;
            case TAB_CUSTOMER:
                if (mListFragment == null) {
                    mListFragment = new OAAnnouncementListFragment();
                    transaction.add(R.id.frameLayout, mListFragment);
                }
                mFragment = mListFragment;
                // Without permission no right button is set here.
                if (mPermission) {
                    mTitleBuilder.setRightText("发布公告").setRightOnClickListener(this);
                }
                break;
        }
        // Both the tab and its layout follow the selection, so only the chosen tab looks active.
        customerTab.setSelected(index == TAB_CUSTOMER);
        customerTabLay.setSelected(index == TAB_CUSTOMER);
        totalTab.setSelected(index == TAB_TOTAL);
        totalTabLay.setSelected(index == TAB_TOTAL);
        transaction.show(mFragment);
        // Lets the switch commit even after the state has been saved, at the risk that it is lost
        // on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
            case R.id.right_tv:
                Bundle send = new Bundle();
                // The release screen gets the same institution type that was read from the intent.
                send.putInt("extra:type_id", institutiontype);
                startActivityForResult(AnnouncementReleaseActivity.class, send, 0x100);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isAdded() keeps the refresh off fragments not attached to this activity, so returning
        // from the release screen refreshes only the tabs already opened.
        if (mStatisticalFragment != null && mStatisticalFragment.isAdded()) {
            mStatisticalFragment.setrefresh();
        }
        if (mListFragment != null && mListFragment.isAdded()) {
            mListFragment.setrefresh();
        }
    }
}
