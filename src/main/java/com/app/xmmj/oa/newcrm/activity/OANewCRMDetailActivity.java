/*
 * Customer detail screen with two ViewPager tabs: the business fragment on page 0 and the customer
 * fragment on page 1. Both fragments receive one bundle holding the customer id and the
 * from-archive flag. Each tab has a red-dot tag that the public setters show or hide and that
 * selecting the tab hides. A tab reloads through setRefresh when it is selected, when the activity
 * resumes while it is visible, or when a RESULT_OK result with request code 256 comes back while
 * it is the current page. The right title button opens the customer's dynamic screen.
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
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OACRMCustomerDynamicActivity;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.newcrm.fragment.OANewCRMDetailBussinessFragment;
import com.app.xmmj.oa.newcrm.fragment.OANewCRMDetailCustomerFragment;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 客户详情
 */
public class OANewCRMDetailActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Ties the radio group, the cursor image and the ViewPager together so that page index 0 is
     * business and 1 is customer.
     */
    private SlidePagerCommon mSlidePagerCommon;

    private OANewCRMDetailBussinessFragment mBussinessFragment;
    private OANewCRMDetailCustomerFragment mCustomerFragment;

    private ViewPager mViewPage;

    private OALogIndexBean mIndexBean;

    private String mCustomerid;//客户ID

    private ImageView mBusinessTag;//业务单的小红点
    private ImageView mCustomerTag;//客户的小红点

    private String mCustomerName;

    public static boolean isRefresh;//判断是否刷新

    /**
     * Makes the first idle or settling state change return early, so that first event skips the
     * business tag check.
     */
    private boolean isFirst = true;
    private int selectPs = 0;
    private boolean mPermission = false;
    private boolean mReadPermission = false;

    /**
     * These getters return the values that initialize read from the intent. Before initialize runs
     * they return null or false.
     */
    public String getmCustomerid() {
        return mCustomerid;
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public boolean ismReadPermission() {
        return mReadPermission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_new_crm_detail);
        // When the activity is recreated, the customer id is taken from the intent early.
        // initialize reads it again in any case.
        if (savedInstanceState != null) {
            mCustomerid = getIntent().getStringExtra("extra:user_id");
        }
    }

    @Override
    protected void findView() {
        mBusinessTag = (ImageView) findViewById(R.id.detail_business_new_message_tag);
        mCustomerTag = (ImageView) findViewById(R.id.detail_customer_new_message_tag);
    }

    @Override
    protected void initialize() {
        boolean isArchive = getIntent().getBooleanExtra("extra:from_archive", false);
        // Both permission flags default to false when the extras are missing.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        mCustomerid = getIntent().getStringExtra("extra:user_id");
        mCustomerName = getIntent().getStringExtra("extra:customername");

        // The title is the customer name, or "客户详情" when no name was passed. Apart from that the
        // two builds are the same.
        if (TextUtils.isEmpty(mCustomerName)) {
            TitleBuilder title = new TitleBuilder(this);
            title.setLeftText(R.string.back)
                    .setLeftOnClickListener(this)
                    .setTitleText("客户详情")
                    .setRightText("动态")
                    .setRightOnClickListener(this)
                    .build();
        } else {
            TitleBuilder title = new TitleBuilder(this);
            title.setLeftText(R.string.back)
                    .setLeftOnClickListener(this)
                    .setTitleText(mCustomerName)
                    .setRightText("动态")
                    .setRightOnClickListener(this)
                    .build();
        }
        mCustomerFragment = new OANewCRMDetailCustomerFragment();
        mBussinessFragment = new OANewCRMDetailBussinessFragment();
        // One bundle is shared, so both fragments get identical arguments.
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", mCustomerid);
        bundle.putBoolean("extra:from_archive", isArchive);
        mBussinessFragment.setArguments(bundle);
        mCustomerFragment.setArguments(bundle);
        mSlidePagerCommon = new SlidePagerCommon(this);
        // The radio ids are listed in the same order as the fragments below, so the business
        // button maps to page 0.
        mSlidePagerCommon.addSlideRadioId(
                (RadioGroup) findViewById(R.id.radio_group),
                R.id.detail_business_rb,
                R.id.detail_customer_rb
        );
        mSlidePagerCommon.addCursor(
                (ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.detail_business_rl),
                findViewById(R.id.detail_customer_rl)
        );
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(
                getSupportFragmentManager(), mViewPage,
                mBussinessFragment,
                mCustomerFragment
        );
        mSlidePagerCommon.setOnPageChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // The dynamic screen receives the same customer id under the extra:user_id key.
                Intent intent = new Intent(this, OACRMCustomerDynamicActivity.class);
                intent.putExtra("extra:user_id", mCustomerid);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Selecting a tab clears its red dot and reloads that tab's fragment.
        if (position == 0) {
            mBusinessTag.setVisibility(View.GONE);
            mBussinessFragment.setRefresh();
        } else if (position == 1) {
            mCustomerTag.setVisibility(View.GONE);
            mCustomerFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Keeps the current page index; onActivityResult uses it to choose which tab to refresh.
        selectPs = mViewPage.getCurrentItem();
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING://拖拽
                if (mViewPage.getCurrentItem() == state && mCustomerFragment.isVisible()) {
                    mCustomerTag.setVisibility(View.GONE);
                }
                break;
            case ViewPager.SCROLL_STATE_IDLE://静止
            case ViewPager.SCROLL_STATE_SETTLING://松手
                // The first idle or settling event is consumed here. Later events fall through to
                // the business tag check.
                if (isFirst) {
                    isFirst = false;
                    return;
                }
                if (mViewPage.getCurrentItem() == state && mBussinessFragment.isVisible()) {
                    mBusinessTag.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each fragment is checked separately, so both reload if both report visible.
        if (mBussinessFragment.isVisible()) {
            mBussinessFragment.setRefresh();
        }

        if (mCustomerFragment.isVisible()) {
            mCustomerFragment.setRefresh();
        }
    }

    /**
     * 设置业务小红点
     *
     * @param falg
     */
    public void setBusinessTag(boolean falg) {
        // true shows the business red dot and false hides it.
        if (falg) {
            mBusinessTag.setVisibility(View.VISIBLE);
        } else {
            mBusinessTag.setVisibility(View.GONE);
        }
    }

    /**
     * 设置客户的小红点
     *
     * @param falg
     */
    public void setCustomerTag(boolean falg) {
        // true shows the customer red dot and false hides it.
        if (falg) {
            mCustomerTag.setVisibility(View.VISIBLE);
        } else {
            mCustomerTag.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored, so no tab reloads.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 256 is the one whose result triggers a reload. The tab is chosen by the
        // current page index.
        if (requestCode == 256) {
            // selectPs holds the page index recorded by the last scroll state change: 0 reloads
            // business and 1 reloads customer.
            if (selectPs == 0) {
                mBussinessFragment.setRefresh();
            } else if (selectPs == 1) {
                mCustomerFragment.setRefresh();
            }
        }
    }
}
