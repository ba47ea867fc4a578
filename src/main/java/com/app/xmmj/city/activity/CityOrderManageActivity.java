package com.app.xmmj.city.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.city.fragment.CityOrderRefundAfterSalesFragment;
import com.app.xmmj.city.fragment.CityOrderWaitAcceptFragment;
import com.app.xmmj.city.fragment.CityOrderWaitDeliveryFragment;
import com.app.xmmj.city.fragment.CityOrderWaitEvaluationFragment;
import com.app.xmmj.city.fragment.CityOrderWaitPayFragment;
import com.app.xmmj.mine.bean.MineOrderUnreadBean;

/**
 * 同城订单管理界面(买家)
 *
 */
public class CityOrderManageActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    /**
     * Index of the page to open, 0 to 4, in the order the fragments are passed to buildViewPager:
     * pay, delivery, accept, comment, after-sales.
     */
    private int selectindex = 0;
    /**
     * Polled by the background thread in initialize; it is cleared once the target page has been
     * switched to, or at once when no switch is needed.
     */
    private boolean fragmentruning = true;
    /**
     * Created in initialize on the main thread, so runnables posted from the background thread run
     * on the UI thread.
     */
    private Handler handler = null;
    private MineOrderUnreadBean mUnreadBean;
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    private PopupWindow mSettingPopupWindow;
    private RadioGroup mRadioGroup;

    private CityOrderWaitPayFragment mPayFragment;
    private CityOrderWaitDeliveryFragment mDeliveryFragment;
    private CityOrderWaitEvaluationFragment mCommentFragment;
    private CityOrderWaitAcceptFragment mAcceptFragment;
    private CityOrderRefundAfterSalesFragment mAfterSalesFragment;
    private TextView mPayMsgTv;
    private TextView mSalesMsgTv;
    private TextView mEvaluationMsgTv;
    private TextView mAcceptMsgTv;
    private TextView mDeliveryMsgTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.order_manage_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.search_iv).setOnClickListener(this);
        findViewById(R.id.name_rela).setOnClickListener(this);
        findViewById(R.id.setting_iv).setOnClickListener(this);
        mPayFragment = new CityOrderWaitPayFragment();
        mDeliveryFragment = new CityOrderWaitDeliveryFragment();
        mCommentFragment = new CityOrderWaitEvaluationFragment();
        mAcceptFragment = new CityOrderWaitAcceptFragment();
        mAfterSalesFragment = new CityOrderRefundAfterSalesFragment();
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mSlidePagerCommon = new SlidePagerCommon(this);
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        // The radio ids, the cursor anchors and the fragments must all be listed in the same
        // order, so that index n means the same tab in every one of them.
        mSlidePagerCommon.addSlideRadioId(mRadioGroup, R.id.wait_payment_rb, R.id.wait_delivery_rb,
                R.id.wait_accept_rb, R.id.wait_comment_rb, R.id.refund_exchange_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.wait_payment_rl),
                findViewById(R.id.wait_delivery_rl), findViewById(R.id.wait_accept_rl),
                findViewById(R.id.wait_comment_rl), findViewById(R.id.refund_exchange_rl));
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mPayFragment, mDeliveryFragment,
                mAcceptFragment, mCommentFragment, mAfterSalesFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);

        // Badges tag1 to tag5 follow the same tab order as the pager: pay, delivery, accept,
        // comment, after-sales.
        mPayMsgTv = (TextView) findViewById(R.id.item_message_tag1);
        mDeliveryMsgTv = (TextView) findViewById(R.id.item_message_tag2);
        mAcceptMsgTv = (TextView) findViewById(R.id.item_message_tag3);
        mEvaluationMsgTv = (TextView) findViewById(R.id.item_message_tag4);
        mSalesMsgTv = (TextView) findViewById(R.id.item_message_tag5);
    }

    @Override
    protected void initialize() {
        handler = new Handler();
        // May be null; upMsgview then leaves every badge in its layout state.
        mUnreadBean = getIntent().getParcelableExtra("extra:mine_order_unread_msg");
        // The popup must exist before upMsgview and any click on setting_iv, since onClick shows
        // it without a null check.
        initSettingPopup();
        upMsgview(mUnreadBean);
        // Defaults to 0, the first page, which the pager already shows, so the thread below ends
        // on its first pass.
        selectindex = getIntent().getIntExtra("extra:id", 0);

        // 等待目标页面的fragment可见后再切换到该页
        new Thread() {
            @Override
            public void run() {
                // An index outside 1 to 4 takes the final branch and stops the loop immediately.
                while (fragmentruning) {
                    if (selectindex == 1) {
                        if (mDeliveryFragment.isVisible()) {
                            fragmentruning = false;
                            // View changes must happen on the UI thread, so the page switch is
                            // posted through the handler rather than done here.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mViewPage.setCurrentItem(selectindex);
                                    // Calling the helper's onPageSelected as well keeps the cursor
                                    // and radio buttons in step with the page that setCurrentItem
                                    // showed.
                                    mSlidePagerCommon.onPageSelected(selectindex);
                                }
                            });
                        }
                    } else if (selectindex == 2) {
                        if (mAcceptFragment.isVisible()) {
                            fragmentruning = false;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mViewPage.setCurrentItem(selectindex);
                                    mSlidePagerCommon.onPageSelected(selectindex);
                                }
                            });
                        }
                    } else if (selectindex == 3) {
                        if (mCommentFragment.isVisible()) {
                            fragmentruning = false;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mViewPage.setCurrentItem(selectindex);
                                    mSlidePagerCommon.onPageSelected(selectindex);
                                }
                            });
                        }
                    } else if (selectindex == 4) {
                        if (mAfterSalesFragment.isVisible()) {
                            fragmentruning = false;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mViewPage.setCurrentItem(selectindex);
                                    mSlidePagerCommon.onPageSelected(selectindex);
                                }
                            });
                        }
                    } else {
                        // 其他页无需切换
                        fragmentruning = false;
                    }
                }
            }
        }.start();
    }

    /**
     * 更新订单消息
     */
    public void upMsgview(MineOrderUnreadBean bean) {
        // For each count, an empty string leaves its badge unchanged. A value above 0 shows the
        // number, and 0 or a negative value hides it. For example, "3" shows 3 and "0" hides the
        // badge. A non-numeric string makes Integer.valueOf throw NumberFormatException.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getPrepare_pay_count())) {
                if (Integer.valueOf(bean.getPrepare_pay_count()) > 0) {
                    mPayMsgTv.setVisibility(View.VISIBLE);
                    mPayMsgTv.setText(bean.getPrepare_pay_count());
                } else {
                    mPayMsgTv.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(bean.getPrepare_delivery_count())) {
                if (Integer.valueOf(bean.getPrepare_delivery_count()) > 0) {
                    mDeliveryMsgTv.setVisibility(View.VISIBLE);
                    mDeliveryMsgTv.setText(bean.getPrepare_delivery_count());
                } else {
                    mDeliveryMsgTv.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(bean.getPrepare_sign_count())) {
                if (Integer.valueOf(bean.getPrepare_sign_count()) > 0) {
                    mAcceptMsgTv.setVisibility(View.VISIBLE);
                    mAcceptMsgTv.setText(bean.getPrepare_sign_count());
                } else {
                    mAcceptMsgTv.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(bean.getPrepare_comment_count())) {
                if (Integer.valueOf(bean.getPrepare_comment_count()) > 0) {
                    mEvaluationMsgTv.setVisibility(View.VISIBLE);
                    mEvaluationMsgTv.setText(bean.getPrepare_comment_count());
                } else {
                    mEvaluationMsgTv.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(bean.getAfter_sales_count())) {
                if (Integer.valueOf(bean.getAfter_sales_count()) > 0) {
                    mSalesMsgTv.setVisibility(View.VISIBLE);
                    mSalesMsgTv.setText(bean.getAfter_sales_count());
                } else {
                    mSalesMsgTv.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        // The list on the newly selected tab is reloaded every time that tab is shown.
        if (index == 0) {
            mPayFragment.setrefresh();
        } else if (index == 1) {
            mDeliveryFragment.setrefresh();
        } else if (index == 2) {
            mAcceptFragment.setrefresh();
        } else if (index == 3) {
            mCommentFragment.setrefresh();
        } else if (index == 4) {
            mAfterSalesFragment.setrefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_iv:
                break;
            case R.id.name_rela:
                startIntent(CityAllOrderActivity.class);
                break;
            case R.id.message_rela:
                dissmissSettingPopup();
                startIntent(CityMessageBoxActivity.class);
                break;
            // This case has no break and falls into default, which only breaks.
            case R.id.setting_iv:
                // A second tap on the icon closes the popup instead of reopening it.
                if (isSettingPopupShowing()) {
                    mSettingPopupWindow.dismiss();
                } else {
                    mSettingPopupWindow.showAsDropDown(findViewById(R.id.setting_iv));
                }
            default:
                break;
        }
    }

    /**
     * 设定是否展示
     */
    private boolean isSettingPopupShowing() {
        return mSettingPopupWindow != null && mSettingPopupWindow.isShowing();
    }

    /**
     * 设定popupwindow消失
     */
    private void dissmissSettingPopup() {
        if (mSettingPopupWindow != null && mSettingPopupWindow.isShowing()) {
            mSettingPopupWindow.dismiss();
        }
    }

    private void initSettingPopup() {

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mInflater.inflate(R.layout.order_manage_setting_popup, null, false);
        // The popup is created not focusable, so it does not take key focus from the activity.
        mSettingPopupWindow = new PopupWindow(mView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);

        // A background drawable is set so that outside touches reach the popup and dismiss it.
        mSettingPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow外部区域是否可触摸
        mSettingPopupWindow.setOutsideTouchable(true);
        // 设置PopupWindow是否能响应外部点击事件
        mSettingPopupWindow.setTouchable(true);
        mView.findViewById(R.id.message_rela).setOnClickListener(this);
        mView.findViewById(R.id.home_rela).setOnClickListener(this);
        mView.findViewById(R.id.complaint_rela).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // The page currently showing is refreshed when the activity returns to the foreground, so
        // changes made on other screens appear.
        super.onResume();
        if (mViewPage.getCurrentItem() == 0) {
            mPayFragment.setrefresh();
        } else if (mViewPage.getCurrentItem() == 1) {
            mDeliveryFragment.setrefresh();
        } else if (mViewPage.getCurrentItem() == 2) {
            mAcceptFragment.setrefresh();
        } else if (mViewPage.getCurrentItem() == 3) {
            mCommentFragment.setrefresh();
        } else if (mViewPage.getCurrentItem() == 4) {
            mAfterSalesFragment.setrefresh();
        }
    }
}
