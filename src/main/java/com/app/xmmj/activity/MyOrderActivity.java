/*
 * Shows the user's orders in five fragments inside a ViewPager, with a radio group and a sliding
 * cursor, all wired together by SlidePagerCommon. findView builds the fragments and the pager.
 * initialize then maps the extra:orderType value to a starting tab. The activity's own page-change
 * callbacks are empty, so switching tabs is left to SlidePagerCommon. switchComment jumps to the
 * comment tab and sends the COMFIRM_ORDER broadcast.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.fragment.MyOrderAllFragment;
import com.app.xmmj.fragment.MyOrderToAcceptFragment;
import com.app.xmmj.fragment.MyOrderToCommentFragment;
import com.app.xmmj.fragment.MyOrderToExchangeFragment;
import com.app.xmmj.fragment.MyOrderToPayFragment;
import com.app.xmmj.shop.bean.Order;

import java.util.List;

public class MyOrderActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    // 全部
    private static final int TAB_ALL = 0;

    // 付款
    private static final int TAB_PAY = 1;

    // 发货
    private static final int TAB_DELIVERY = 2;

    // 评价
    private static final int TAB_COMMENT = 3;

    // 申请售后
    private static final int TAB_EXCHANGE = 4;

    private MyOrderAllFragment mAllFragment;

    private MyOrderToPayFragment mPayFragment;

    private MyOrderToAcceptFragment mDeliveeryFragment;

    private MyOrderToCommentFragment mCommentFragment;

    private MyOrderToExchangeFragment mExchangeFragment;

    private ViewPager mViewPage;

    private SlidePagerCommon mSlidePagerCommon;

    /**
     * Holds the raw extra:orderType value read in initialize, or -1 when the extra is absent.
     */
    private int mStatus = -1;

    List<Order> mOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_order_activity);

    }

    @Override
    protected void findView() {

        mAllFragment = new MyOrderAllFragment();

        mPayFragment = new MyOrderToPayFragment();

        mDeliveeryFragment = new MyOrderToAcceptFragment();

        mCommentFragment = new MyOrderToCommentFragment();

        mExchangeFragment = new MyOrderToExchangeFragment();

        mSlidePagerCommon = new SlidePagerCommon(this);
        // The radio ids, cursor views and fragments are listed in the same order, so index i ties
        // the i-th button, cursor position and page together. Reordering one list means reordering
        // all three.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), new Integer[]{R.id.all_rb, R.id.pay_rb, R.id.accept_rb, R.id.comment_rb, R.id.exchange_rb});
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                new View[]{
                        findViewById(R.id.all_rb),
                        findViewById(R.id.pay_rb),
                        findViewById(R.id.accept_rb),
                        findViewById(R.id.comment_rb),
                        findViewById(R.id.exchange_rb),
                });
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        // The fragments are passed in tab order (all, pay, accept, comment, exchange), so page 3
        // is the comment fragment that TAB_COMMENT selects.
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mAllFragment, mPayFragment, mDeliveeryFragment, mCommentFragment, mExchangeFragment);
        // This activity is registered for page changes, but its three callbacks do nothing.
        mSlidePagerCommon.setOnPageChangeListener(this);

    }

    @Override
    protected void initialize() {
        mStatus = getIntent().getIntExtra("extra:orderType", -1);
        // Maps the order type to a tab: 1, 2 and 3 go to the same index, and 5 goes to tab 4. Any
        // other value, including 0, 4 or a missing extra (-1), opens the all tab. For example,
        // MyMessageActivity passes 0 and lands on tab 0.
        switch (mStatus) {
            case 1:
                mSlidePagerCommon.onPageSelected(1);
                break;
            case 2:
                mSlidePagerCommon.onPageSelected(2);
                break;
            case 3:
                mSlidePagerCommon.onPageSelected(3);
                break;
            case 5:
                mSlidePagerCommon.onPageSelected(4);
                break;
            default:
                mSlidePagerCommon.onPageSelected(0);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    public void switchComment(){
        // Uses the same SlidePagerCommon selection call as initialize, then broadcasts
        // COMFIRM_ORDER.
        mSlidePagerCommon.onPageSelected(TAB_COMMENT);
        sendBroadcast(BroadCastCode.COMFIRM_ORDER);
    }
}
