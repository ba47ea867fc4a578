/*
 * Shows a two-page pager for either receivables or payables, chosen by the int extra
 * "extra:from_where" (0 receivable, 1 payable). findView reads that mode and passes it, with a
 * page index, to a PrePayFragment and a PayFragment. It also wires a radio group, a cursor and a
 * ViewPager through SlidePagerCommon. initialize then uses the same mode to label the tabs and
 * title bar, and to style the total shown from each Event.PREMONEY string. Selecting a page asks
 * its fragment to refresh, and the title's 新增 button opens an add screen whose OK result refreshes
 * the first page.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.library.rxjava.Event;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.fragment.PayFragment;
import com.app.xmmj.oa.fragment.PrePayFragment;
import com.app.xmmj.utils.TitleBuilder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 应收账款/应付账款
 */
public class OAFinancePrePayActivity extends BaseFragmentActivity implements View.OnClickListener {

    private PrePayFragment mPrePayFragment1; // 应收账款
    private PayFragment mPrePayFragment2;// 应付账款
    private ViewPager mViewPage;
    private SlidePagerCommon mSlidePagerCommon;
    private TextView tvMoney; // 类型
    private TextView tvReceiverMoney; // 金额

    private TextView task_my_create_title_tv;
    private TextView task_my_recive_title_tv;

    // 0 应收，1 应付
    private int from;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_finance_pre_pay);
    }


    @Override
    protected void findView() {
        // Defaults to 0, so an intent without the extra opens in receivable mode. The value is
        // kept in from and read later by initialize, the event handler and onClick, so this method
        // has to run before them.
        from = getIntent().getIntExtra("extra:from_where", 0);

        mPrePayFragment1 = new PrePayFragment();
        mPrePayFragment2 = new PayFragment();
        // Both fragments get the same mode but a different extra:from_current: 0 for the first
        // page and 1 for the second, so each can tell which tab it fills.
        Bundle b1 = new Bundle();
        b1.putInt("extra:from_where", from);
        b1.putInt("extra:from_current", 0);
        mPrePayFragment1.setArguments(b1);
        Bundle b2 = new Bundle();
        b2.putInt("extra:from_where", from);
        b2.putInt("extra:from_current", 1);
        mPrePayFragment2.setArguments(b2);

        //创建滑动类
        mSlidePagerCommon = new SlidePagerCommon(this);
        //添加radioGroup
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.task_type1_rb, R.id.task_type2_rb);
        //添加移动条
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.task_type1_rl), findViewById(R.id.task_type2_rl));
        //添加viewPage
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        // The fragment order here sets the page indexes: index 0 is mPrePayFragment1 and index 1
        // is mPrePayFragment2, which the page listener below relies on.
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mPrePayFragment1, mPrePayFragment2);
        task_my_create_title_tv = (TextView) findViewById(R.id.task_my_create_title_tv);
        task_my_recive_title_tv = (TextView) findViewById(R.id.task_my_recive_title_tv);
        mSlidePagerCommon.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Any index other than 0 goes to the second fragment; with two pages, that is only
                // index 1.
                if (arg0 == 0) {
                    mPrePayFragment1.setRefresh();
                } else {
                    mPrePayFragment2.setRefresh();
                }
            }
        });

        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvReceiverMoney = (TextView) findViewById(R.id.tvReceiverMoney);
    }


    @Override
    protected void initialize() {
        // Any from other than 0 gets the payable labels here, while the event handler below
        // updates only for 0 or 1.
        if (from == 0) {
            task_my_create_title_tv.setText("应收账款");
            task_my_recive_title_tv.setText("已收记录");
            TitleBuilder titleBuilder = new TitleBuilder(this);
            titleBuilder.setLeftText(R.string.back).setTitleText("应收账款").setRightText("新增").setRightOnClickListener(this).build();
        } else {
            task_my_create_title_tv.setText("应付账款");
            task_my_recive_title_tv.setText("已付记录");
            TitleBuilder titleBuilder = new TitleBuilder(this);
            titleBuilder.setLeftText(R.string.back).setTitleText("应付账款").setRightText("新增").setRightOnClickListener(this).build();
        }
        // The amount arrives as a String and is shown with 元 appended, so "1200.50" becomes
        // "1200.50元". observeOn moves these view updates onto the Android main thread, where views
        // must be touched.
        addSubscription(Event.PREMONEY.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String premoney) {
                // Receivable mode colours both the label and the amount with color_ff9e73, and
                // payable mode uses color_2deaf1. For any other mode, neither view changes.
                if (from == 0) {
                    tvMoney.setText("当前应收账款");
                    tvMoney.setTextColor(ContextCompat.getColor(OAFinancePrePayActivity.this,R.color.color_ff9e73));
                    tvReceiverMoney.setTextColor(ContextCompat.getColor(OAFinancePrePayActivity.this,R.color.color_ff9e73));
                    tvReceiverMoney.setText(premoney + "元");
                } else if (from == 1) {
                    tvMoney.setText("当前应付账款");
                    tvMoney.setTextColor(ContextCompat.getColor(OAFinancePrePayActivity.this,R.color.color_2deaf1));
                    tvReceiverMoney.setTextColor(ContextCompat.getColor(OAFinancePrePayActivity.this,R.color.color_2deaf1));
                    tvReceiverMoney.setText(premoney + "元");
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                break;
            case R.id.right_tv: // 新增
                Intent intent = new Intent();

                // Both account modes open the same add screen and pass the mode on; any other
                // value opens the loan screen with no extra.
                if (from == 0 || from == 1) {
                    intent.setClass(OAFinancePrePayActivity.this, OAFinanceAddAccountsActivity.class);
                    intent.putExtra("extra:from_where", from);
                } else {
                    intent.setClass(OAFinancePrePayActivity.this, OAFinanceAddLoanActivity.class);
                }
                // REQUEST_CODE_REFRESH ties this launch to the check in onActivityResult.
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_REFRESH);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the refresh request code and RESULT_OK are needed, and the refresh goes to
        // mPrePayFragment1.
        if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK) {
            mPrePayFragment1.setRefresh();
        }
    }
}
