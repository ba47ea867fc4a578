/*
 * Hosts a two-page supplier detail screen, with a business fragment and a customer fragment in a
 * ViewPager, and radio buttons plus a cursor driven by SlidePagerCommon. The supplier id comes
 * from the "extra:user_id" extra. It is passed to the business fragment as its "extra:id"
 * argument, exposed through a getter, and forwarded to the dynamics screen opened from the right
 * title button. Fragments reload through setRefresh when their page is selected, on resume, and
 * after a RESULT_OK result for request code 0x100. Each page has a new-message tag image that
 * public setters show or hide, and selecting a page hides its tag.
 */
package com.app.xmmj.oa.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.oa.purchase.fragment.OAPurchaseDetailBussinessFragment;
import com.app.xmmj.oa.purchase.fragment.OAPurchaseDetailCustomerFragment;
import com.app.xmmj.utils.TitleBuilder;

public class OAPurchaseDetailActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private SlidePagerCommon mSlidePagerCommon;
    private ImageView mBusinessTag;
    private ImageView mCustomerTag;

    private ViewPager mViewPage;
    private OAPurchaseDetailBussinessFragment mBussinessFragment;
    private OAPurchaseDetailCustomerFragment mCustomerFragment;
    private String mCustomerid;

    /**
     * True until the first idle or settling scroll event, which is then consumed without touching
     * any tag.
     */
    private boolean isFirst = true;
    private int selectPs = 0;
    private boolean mPermission = false;
    private boolean mReadPermission = false;
    public static boolean isRefresh;

    /**
     * Public getters expose the supplier id and the two permission flags read in initialize; they
     * return null or false until initialize runs.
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
        setContentView(R.layout.activity_oa_purchase_detail);
        if(savedInstanceState != null) {
            mCustomerid = getIntent().getStringExtra("extra:user_id");
        }
    }


    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("供应商详情")
                .setRightText("动态").setRightOnClickListener(this).build();
        mBusinessTag = (ImageView) findViewById(R.id.detail_business_new_message_tag);
        mCustomerTag = (ImageView) findViewById(R.id.detail_customer_new_message_tag);
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        // Read again here, so the id is set whatever onCreate did with the saved state.
        mCustomerid = getIntent().getStringExtra("extra:user_id");
        // Only the business fragment is given arguments; the customer fragment is built with none.
        mCustomerFragment = new OAPurchaseDetailCustomerFragment();
        mBussinessFragment = new OAPurchaseDetailBussinessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", mCustomerid);
        mBussinessFragment.setArguments(bundle);
        mSlidePagerCommon = new SlidePagerCommon(this);
        // Radio ids, cursor views and fragments are all registered business first, then customer.
        // That order matches the index checks below, where page 0 is business and page 1 is
        // customer.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.detail_business_rb,
                R.id.detail_customer_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.detail_business_rl),
                findViewById(R.id.detail_customer_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mBussinessFragment,
                mCustomerFragment);
        // Registering this activity routes page events to the three ViewPager callbacks below.
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // The dynamics screen receives the same supplier id under the same extra key.
                Intent intent = new Intent(this, OAPurchaseSupplierDynamicActivity.class);
                intent.putExtra("extra:user_id", mCustomerid);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting a page hides its new-message tag and reloads that fragment, so switching tabs
        // always requests fresh data.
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
        // selectPs stores the current page index, which onActivityResult reads.
        selectPs = mViewPage.getCurrentItem();
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // The first idle or settling event after creation only clears isFirst; tag checks
            // start with the next event.
            if (isFirst) {
                isFirst = false;
            } else {
                if (mViewPage.getCurrentItem() == ViewPager.SCROLL_STATE_IDLE) {
                    if (mBussinessFragment.isVisible()) {
                        mBusinessTag.setVisibility(View.GONE);
                    }
                }
            }
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            if (isFirst) {
                isFirst = false;
            } else {
                if (mViewPage.getCurrentItem() == ViewPager.SCROLL_STATE_SETTLING) {
                    if (mBussinessFragment.isVisible()) {
                        mBusinessTag.setVisibility(View.GONE);
                    }
                }
            }
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            if (mViewPage.getCurrentItem() == ViewPager.SCROLL_STATE_DRAGGING) {
                if (mCustomerFragment.isVisible()) {
                    mCustomerTag.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On returning to this screen, each fragment reloads only if it is currently visible. The
        // two checks are independent of each other.
        if (mBussinessFragment.isVisible()) {
            mBussinessFragment.setRefresh();
        }

        if (mCustomerFragment.isVisible()) {
            mCustomerFragment.setRefresh();
        }
    }

    /**
     * Shows the business tab's new-message image when true and hides it when false; onPageSelected
     * hides it again when page 0 is chosen.
     */
    public void setBusinessTag(boolean isshow) {
        if (isshow) {
            mBusinessTag.setVisibility(View.VISIBLE);
        } else {
            mBusinessTag.setVisibility(View.GONE);
        }
    }

    /**
     * Same as setBusinessTag, for the customer tab's image, which page 1's selection hides.
     */
    public void setCustomerTag(boolean isshow) {
        if (isshow) {
            mCustomerTag.setVisibility(View.VISIBLE);
        } else {
            mCustomerTag.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, whatever the request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0x100:
                // selectPs is the current page index, so the visible page's fragment refreshes.
                if (selectPs == 0) {
                    mBussinessFragment.setRefresh();
                } else if (selectPs == 1) {
                    mCustomerFragment.setRefresh();
                }
                break;
            // Other request codes with RESULT_OK cause no refresh.
            default:
                break;
        }
    }

}
