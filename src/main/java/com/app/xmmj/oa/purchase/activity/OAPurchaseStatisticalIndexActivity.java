/*
 * Runs the purchase home screen, which has two tabs, statistics and suppliers, each hosted as a
 * fragment in R.id.frameLayout. replaceView switches tabs by hiding the current fragment and
 * showing the target, creating each fragment only the first time it is needed. Permission flags
 * and an institution type are read from the launching intent into static fields. An unread-message
 * count is fetched in initialize and again on each resume, and it drives a tip bar that opens the
 * message list. An event on PUSH_TO_SUPPLIER_LIST switches straight to the supplier tab.
 */
package com.app.xmmj.oa.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.xmmj.R;
import com.app.xmmj.oa.purchase.bean.OAPurchaseSupplierListBean;
import com.app.xmmj.oa.purchase.biz.GetPurchaseSupplierListBiz;
import com.app.xmmj.oa.purchase.fragment.OAPurchaseCustomerFragment;
import com.app.xmmj.oa.purchase.fragment.OAPurchaseStatisticalFragment;
import com.app.xmmj.utils.TitleBuilder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OAPurchaseStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {

    private OAPurchaseStatisticalFragment mTotalFragment;
    /**
     * The fragment currently shown; the next replaceView hides it before showing the target.
     */
    private Fragment mFragment = null;

    private TitleBuilder mTitleBuilder;

    private View customerTab, totalTab;
    private View customerTabLay, totalTabLay;

    private static final int TAB_TOTAL = 1;
    private static final int TAB_CUSTOMER = 2;
    private OAPurchaseCustomerFragment mCustomerFragment;
    private FragmentTransaction transaction;
    private TextView msgtipstv;
    private GetPurchaseSupplierListBiz mPurchaseSupplierListBiz;
    /**
     * Static and public, so it is shared across instances; 3 is the default and is overwritten
     * from "extra:type_id" (same default) in initialize.
     */
    public static int institutiontype = 3;
    private boolean auth;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_purchase_index);
        // Observed on the main thread because replaceView touches views and fragment transactions;
        // a false value is ignored.
        addSubscription(Event.PUSH_TO_SUPPLIER_LIST.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean b) {
                        if (b) {
                            replaceView(TAB_CUSTOMER);
                        }
                    }
                }));
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public boolean ismReadPermission() {
        return mReadPermission;
    }

    /**
     * Static, so the values survive across instances and can be read through the class; initialize
     * overwrites them on each launch.
     */
    public static boolean mPermission = false;
    public static boolean mReadPermission = false;


    /**
     * Hiding and showing, instead of replacing, keeps both fragments and their state alive between
     * switches.
     */
    public synchronized void replaceView(int tab) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null)
            transaction.hide(mFragment);

        switch (tab) {
            case TAB_TOTAL:
                // Each fragment is created and added once; later switches to its tab only show it.
                if (mTotalFragment == null) {
                    mTotalFragment = new OAPurchaseStatisticalFragment();
                    transaction.add(R.id.frameLayout, mTotalFragment);
                }
                mFragment = mTotalFragment;
                // The statistics tab hides the right title text; the supplier tab shows it as "新增"
                // and wires the click, so right_tv clicks only happen after that tab has been
                // shown.
                mTitleBuilder.setRightTVVisible(false);

                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                break;
            case TAB_CUSTOMER:
                if (mCustomerFragment == null) {
                    mCustomerFragment = new OAPurchaseCustomerFragment();
                    transaction.add(R.id.frameLayout, mCustomerFragment);
                }
                mFragment = mCustomerFragment;
                mTitleBuilder.setRightText("新增").setRightOnClickListener(this).build();
                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                break;
            // An unknown tab leaves mFragment unchanged, so the current fragment is hidden and
            // shown again.
            default:
                break;
        }

        transaction.show(mFragment);
        // commitAllowingStateLoss lets the switch go through even after state is saved, for
        // example when the event arrives in the background, at the cost that the change may be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("采购").build();

        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);

        customerTabLay = findViewById(R.id.customerTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);

        msgtipstv = (TextView) findViewById(R.id.crm_index_new_tips_tv);
        msgtipstv.setOnClickListener(this);

    }


    @Override
    protected void initialize() {
        // The flags and the type are set before the first tab is shown and before the unread-count
        // request is built from them.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        replaceView(TAB_TOTAL);
        mPurchaseSupplierListBiz = new GetPurchaseSupplierListBiz(new GetPurchaseSupplierListBiz.OnListener() {
            @Override
            public void onSuccess(OAPurchaseSupplierListBean data) {
                // A positive count is formatted into the tip string; zero or less passes an empty
                // string, which hides the bar.
                if (data.getUnread_count() > 0) {
                    String tips = String.format(getResources().getString(R.string.oa_message_tips_tv), data.getUnread_count());
                    setMsgTips(tips);
                } else {
                    setMsgTips("");
                }
            }

            // A failure leaves the tip bar as it was.
            @Override
            public void onFail(String error, int code) {

            }
        });
        // Either permission flag sends "1", otherwise "0"; the filter arguments are empty, with a
        // page size of 50 and page 1.
        String pertype = (mPermission || mReadPermission) ? "1" : "0";
        mPurchaseSupplierListBiz.request(pertype, "", "", "", 50, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                Intent intent = new Intent(this, OAPurchaseAddCutomerActivity.class);
                intent.putExtra("extra:permission", mPermission);
                intent.putExtra("extra:read_permission", mReadPermission);
                startActivity(intent);
                break;
            case R.id.crm_index_new_tips_tv:
                // Reuses the intent variable declared in the right_tv case, since both cases share
                // one switch scope.
                intent = new Intent(this, OAPurchaseNewMessageListActivity.class);
                intent.putExtra("extra:permission", mPermission);
                intent.putExtra("extra:read_permission", mReadPermission);
                startActivity(intent);
                break;
        }
    }

    /**
     * A null or empty string hides the bar; anything else is shown as its text.
     */
    public void setMsgTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            msgtipstv.setText(tips);
            msgtipstv.setVisibility(View.VISIBLE);
        } else {
            msgtipstv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isAdded guards fragments that exist but are not attached; each fragment is only added
        // when its tab is first shown.
        if (mTotalFragment != null && mTotalFragment.isAdded()) {
            mTotalFragment.setrefresh();
        }
        if (mCustomerFragment != null && mCustomerFragment.isAdded()) {
            mCustomerFragment.setRefresh();
        }
        // Repeats initialize's unread-count request with the same arguments on each resume, once
        // the biz exists.
        if (mPurchaseSupplierListBiz != null) {
            String pertype = (mPermission || mReadPermission) ? "1" : "0";
            mPurchaseSupplierListBiz.request(pertype, "", "", "", 50, 1);
        }
    }
}
