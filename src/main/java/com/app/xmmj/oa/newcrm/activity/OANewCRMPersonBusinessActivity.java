/*
 * Shows a tracker's business records in two ViewPager tabs, an ongoing-business fragment first and
 * a completed-business fragment second, both given the tracker id from "extra:user_id".
 * SlidePagerCommon binds the radio group, cursor and pager and reports page changes to this
 * activity, which records the current page in selectPs. Two Rx events toggle a badge on each tab.
 * The fragments are refreshed on resume and on a successful result with request code 256, and the
 * permission flags read from the intent are exposed through public getters.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.library.rxjava.Event;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.newcrm.fragment.OANewCRMCompletedBussinessFragment;
import com.app.xmmj.oa.newcrm.fragment.OANewCRMOnGoingBussinessFragment;
import com.app.xmmj.utils.TitleBuilder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OANewCRMPersonBusinessActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public static boolean isRefresh;
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    private OANewCRMOnGoingBussinessFragment mBussinessFragment;
    /**
     * Holds the completed-business fragment, shown on the second tab.
     */
    private OANewCRMCompletedBussinessFragment mCustomerFragment;
    private OALogIndexBean mIndexBean;

    /**
     * True until the pager first reaches the idle or settling state.
     */
    private boolean isFirst = true;
    /**
     * Starts at 0 before any scroll.
     */
    private int selectPs = 0;

    private ImageView mBusinessTag;
    private ImageView mCustomerTag;
    private String tracker_id;
    private String tracker_name;

    private boolean mPermission = false;

    public boolean ismPermission() {
        return mPermission;
    }

    private boolean mReadPermission = false;

    public boolean ismReadPermission() {
        return mReadPermission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_new_crm_person_business);
        // On restore the tracker id is read here from the intent; initialize assigns it again from
        // the same extra.
        if (null != savedInstanceState) {

            tracker_id = getIntent().getStringExtra("extra:user_id");
        }

    }

    @Override
    protected void findView() {
        mBusinessTag = (ImageView) findViewById(R.id.detail_business_new_message_tag);
       mCustomerTag = (ImageView) findViewById(R.id.detail_customer_new_message_tag);
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        tracker_id = getIntent().getStringExtra("extra:user_id");
        tracker_name = getIntent().getStringExtra("extra:customername");
        // Without a customer name the title falls back to a fixed heading; otherwise the name
        // becomes the title. Both variants add the same back and right-hand actions.
        if (TextUtils.isEmpty(tracker_name)) {
            new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("客户详情").setRightText("动态")
                    .setRightOnClickListener(this).build();
        } else {
            new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(tracker_name).setRightText("动态")
                    .setRightOnClickListener(this).build();
        }


        mCustomerFragment = new OANewCRMCompletedBussinessFragment();
        mBussinessFragment = new OANewCRMOnGoingBussinessFragment();
        // A single Bundle serves as arguments for both fragments, so both receive the same
        // "extra:id".
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", tracker_id);
        mBussinessFragment.setArguments(bundle);
        mCustomerFragment.setArguments(bundle);
        mSlidePagerCommon = new SlidePagerCommon(this);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group)
                , R.id.detail_business_rb, R.id.detail_customer_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.detail_business_rl), findViewById(R.id.detail_customer_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        // The order of fragments here fixes the tab indexes: index 0 is the ongoing-business
        // fragment, index 1 the completed one.
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mBussinessFragment, mCustomerFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);

        // Events are observed on the main thread because they change view visibility; true shows
        // the first tab's badge and false hides it.
        addSubscription(Event.CRMONGOINGBUSSINESS.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if(aBoolean){
                    mBusinessTag.setVisibility(View.VISIBLE);
                }else{
                    mBusinessTag.setVisibility(View.GONE);
                }
            }
        }));

        // Same pattern for the second tab's badge.
        addSubscription(Event.CRMCOMPLEBUSSINESS.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if(aBoolean){
                    mCustomerTag.setVisibility(View.VISIBLE);
                }else{
                    mCustomerTag.setVisibility(View.GONE);
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left text is handled, and it closes the screen.
        switch (v.getId()) {

            case R.id.left_tv:
                finish();
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    public void setBusinessTag(boolean isShow){
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // This stores the current page index, which onActivityResult reads.
        selectPs = mViewPage.getCurrentItem();
        // Dragging changes nothing; idle and settling each clear isFirst once and return
        // immediately on later calls.
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
            case ViewPager.SCROLL_STATE_IDLE: {
                if (!isFirst) return;
                isFirst = false;
                break;
            }
            case ViewPager.SCROLL_STATE_SETTLING: {
                if (!isFirst) return;
                isFirst = false;
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two checks are independent, so every fragment that reports itself visible is
        // refreshed, which may be both.
        if (mBussinessFragment.isVisible()) {// 刷新
            mBussinessFragment.setRefresh();
        }
        if (mCustomerFragment.isVisible()) {
            mCustomerFragment.setRefresh();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 256) {
            // selectPs holds the current page index: 0 is the first tab and 1 the second.
            if (selectPs == 0) {
                mBussinessFragment.setRefresh();
            } else if (selectPs == 1) {
                mCustomerFragment.setRefresh();
            }
        }
    }

}
