/*
 * Hosts a two-page pager for one customer, with the business fragment on page 0 and the customer
 * fragment on page 1. Both pages receive the "extra:user_id" value as "extra:id". The fragments
 * can show a new-message dot above either tab through setBusinessTag and setCustomerTag. Selecting
 * a page hides that page's dot and asks its fragment to refresh, and onResume refreshes whichever
 * fragments are visible. The title's right button opens the customer dynamic screen, and an
 * RESULT_OK result with code 256 refreshes the tab recorded in selectPs.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OACRMCustomerDynamicActivity;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.newcrm.fragment.OANewCRMDetailBussinessFragment;
import com.app.xmmj.oa.newcrm.fragment.OANewCRMDetailCustomerFragment;
import com.app.xmmj.utils.TitleBuilder;

public class OANewCRMBusinessManagementDetailActivity extends BaseFragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    public static boolean isRefresh;
    /**
     * Makes the first idle or settling state change after the pager is built be ignored.
     */
    private boolean isFirst = true;
    private int selectPs = 0;
    private ViewPager mViewPage;
    private SlidePagerCommon mSlidePagerCommon;
    private ImageView mBusinessTag;
    private ImageView mCustomerTag;
    private OANewCRMDetailBussinessFragment mBussinessFragment;
    private OANewCRMDetailCustomerFragment mCustomerFragment;
    private String mCustomerid;
    private OALogIndexBean mIndexBean;
    private boolean mPermission = false;
    private boolean mReadPermission = false;
    /**
     * Expose the permission flags and customer id read from the launching intent in initialize.
     */
    public boolean ismPermission() {
        return mPermission;
    }
    public boolean ismReadPermission() {
        return mReadPermission;
    }
    public String getmCustomerid() {
        return mCustomerid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState,String classTag) {
        setContentView(R.layout.activity_oa_new_crm_detail);
        if (savedInstanceState != null) {
            mCustomerid = getIntent().getStringExtra("extra:user_id");
        }
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("客户详情")
                .setRightText("动态").setRightOnClickListener(this).build();
        mBusinessTag = (ImageView) findViewById(R.id.detail_business_new_message_tag);
        mCustomerTag = (ImageView) findViewById(R.id.detail_customer_new_message_tag);
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission",false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission",false);
        mCustomerid = getIntent().getStringExtra("extra:user_id");
        mCustomerFragment = new OANewCRMDetailCustomerFragment();
        mBussinessFragment = new OANewCRMDetailBussinessFragment();
        // One Bundle instance is given to both fragments, so they read the same id.
        Bundle args = new Bundle();
        args.putString("extra:id",mCustomerid);
        mBussinessFragment.setArguments(args);
        mCustomerFragment.setArguments(args);
        mSlidePagerCommon = new SlidePagerCommon(this);
        mSlidePagerCommon.addSlideRadioId(
                (RadioGroup) findViewById(R.id.radio_group),
                R.id.detail_business_rb, R.id.detail_customer_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.detail_business_rl),
                findViewById(R.id.detail_customer_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        // The fragment order here sets the page indexes used in onPageSelected and with selectPs.
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(),
                mViewPage, mBussinessFragment, mCustomerFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv: {
                Intent intent = new Intent(this, OACRMCustomerDynamicActivity.class);
                // The dynamic screen gets the customer id under the same "extra:user_id" key this
                // screen was launched with.
                intent.putExtra("extra:user_id", mCustomerid);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void onPageSelected(int index) {
        // Opening a page clears its dot and reloads its fragment.
        if (index == 0) {
            mBusinessTag.setVisibility(View.GONE);
            mBussinessFragment.setRefresh();
        } else if (index == 1) {
            mCustomerTag.setVisibility(View.GONE);
            mCustomerFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // selectPs is only updated here, so before any swipe it stays 0 and a 256 result refreshes
        // the business tab.
        selectPs = mViewPage.getCurrentItem();
        // ViewPager reports 0 for idle, 1 for dragging and 2 for settling. For example, idle on
        // page 0 with the business fragment visible hides the business dot, and dragging while
        // page 1 is current with the customer fragment visible hides the customer dot.
        if (state == 0 || state == 2) {
            if (isFirst) {
                isFirst = false;
                return;
            }
            if (mViewPage.getCurrentItem() == state && mBussinessFragment.isVisible()) {
                mBusinessTag.setVisibility(View.GONE);
            }
        } else if (state == 1) {
            if (mViewPage.getCurrentItem() == state && mCustomerFragment.isVisible()) {
                mCustomerTag.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fragment.isVisible() is false until a fragment is added, shown and attached to the
        // window, so only fragments currently on screen reload.
        if (mBussinessFragment.isVisible())
            mBussinessFragment.setRefresh();
        if (mCustomerFragment.isVisible())
            mCustomerFragment.setRefresh();


    }
    /**
     * Shows or hides the business tab's dot.
     */
    public void setBusinessTag(boolean b) {
        if (b)
        mBusinessTag.setVisibility(View.VISIBLE);
        else
        mBusinessTag.setVisibility(View.GONE);
    }

    /**
     * Shows or hides the customer tab's dot.
     */
    public void setCustomerTag(boolean b) {
        if (b)
            mCustomerTag.setVisibility(View.VISIBLE);
        else
            mCustomerTag.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results cause a refresh.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 256: {
                // selectPs holds the current page index: 0 refreshes the business tab and 1 the
                // customer tab.
                if (selectPs == 0) {
                    mBussinessFragment.setRefresh();
                } else if (selectPs == 1) {
                    mCustomerFragment.setRefresh();
                }
            }
            break;
        }
    }

}
