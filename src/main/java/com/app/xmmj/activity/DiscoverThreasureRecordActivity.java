/*
 * Shows the sent and received treasure records as two pager pages, switched by a radio group and a
 * sliding cursor. initialize creates both fragments and hands them to SlidePagerCommon, which
 * builds the pager and forwards page changes to this class. selectPs records the visible page.
 * Page selection, onResume and a RESULT_OK for request 256 each ask only that page's fragment to
 * refresh.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.fragment.DiscoverMyGetTreasureRecordFragment;
import com.app.xmmj.fragment.DiscoverMySendTreasureRecordFragment;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 宝藏记录
 */
public class DiscoverThreasureRecordActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private DiscoverMyGetTreasureRecordFragment myGetTreasureRecordFragment;
    private DiscoverMySendTreasureRecordFragment mySendTreasureRecordFragment;
    private boolean isFirst = true;

    public static boolean isRefresh;
    private ViewPager mViewPage;
    private SlidePagerCommon mSlidePagerCommon;
    /**
     * Index of the visible page: 0 for sent and 1 for received, matching the fragment order given
     * to buildViewPager. It starts at 0, so the first onResume refreshes the sent list.
     */
    private int selectPs = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_discover_treasure_record);
    }

    @Override
    protected void findView() {
        //初始化标题栏
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("宝藏记录").build();

    }

    @Override
    protected void initialize() {

        mySendTreasureRecordFragment = new DiscoverMySendTreasureRecordFragment();
        myGetTreasureRecordFragment = new DiscoverMyGetTreasureRecordFragment();

        mSlidePagerCommon = new SlidePagerCommon(this);
        // Radio ids, cursor anchors and fragments are all listed sent first, then received, so
        // positions 0 and 1 mean the same page across all three.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.my_send_rb,R.id.my_get_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.my_send_rl), findViewById(R.id.my_get_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(
                getSupportFragmentManager(),
                mViewPage,
                mySendTreasureRecordFragment,
                myGetTreasureRecordFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectPs=position;
        if(position==0){
            mySendTreasureRecordFragment.setRefresh();
        }else if(position==1){
            myGetTreasureRecordFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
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
    protected void onResume() {
        super.onResume();
        // Refreshing in onResume reloads the visible page whenever the user returns here, even
        // when no result was delivered.
        if (selectPs==0) {
            mySendTreasureRecordFragment.setRefresh();
        }
        if (selectPs==1) {
            myGetTreasureRecordFragment.setRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; only request code 256 with RESULT_OK refreshes the
        // visible page.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 256: {
                if (selectPs==0) {
                    mySendTreasureRecordFragment.setRefresh();
                }
                if (selectPs==1) {
                    myGetTreasureRecordFragment.setRefresh();
                }
                break;
            }
        }
    }

}
