/*
 * Hosts the CRM home screen as three tabs (total, customer/business management, and my customers),
 * each a fragment that is created once and then hidden or shown. replaceView does all tab
 * switching: it passes the permission flags to the fragment, sets the title's right-hand action
 * and marks the selected tab views. It can be called from tab taps, from initialize, or from the
 * PUSH_TO_CUSTOMER_LIST event. Each onResume refreshes every fragment already added and sends two
 * requests. These use the is_permission value computed by the last replaceView: one fills the
 * new-message banner from the returned total, the other shows or hides two red-dot tags.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OACRMNewMessageListActivity;
import com.app.xmmj.oa.bean.CrmIndexListBean;
import com.app.xmmj.oa.biz.GetCrmIndexListBiz;
import com.app.xmmj.oa.newcrm.bean.GetBusCusRedInfo;
import com.app.xmmj.oa.newcrm.biz.GetBusCusRedBiz;
import com.app.xmmj.oa.newcrm.fragment.OACrmBusinessManagementFragment;
import com.app.xmmj.oa.newcrm.fragment.OACrmMyIndexFragment;
import com.app.xmmj.oa.newcrm.fragment.OACrmTotalIndexFragment;
import com.app.xmmj.utils.TitleBuilder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OANewCrmIndexListActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TitleBuilder mTitleBuilder;
    private Fragment mFragment = null;
    private FragmentTransaction transaction;
    private TextView msgtipstv;
    private View totalTab, customerTab, my_businessTab;
    private View totalTabLay, customerTabLay, my_businessTabLay;
    private OACrmTotalIndexFragment oaTotalFragment;
    private OACrmBusinessManagementFragment mOACrmBusinessManagementFragment;
    private OACrmMyIndexFragment oaCrmMyIndexFragment;
    private boolean auth;
    /**
     * Tab indices accepted by replaceView; any other value leaves the current fragment in place.
     */
    private static final int TAB_TOTAL = 1;
    private static final int TAB_CUSTOMER = 2;
    private static final int TAB_BUSINESS = 3;
    /**
     * Tab last chosen by a tap, starting at 0. It decides whether the title's right text opens
     * add-customer or the turnover-goal screen.
     */
    private int currentFragment;
    /**
     * Static, so the flags from the latest launch are shared by every instance; they are read
     * through ismPermission and ismReadPermission.
     */
    public static boolean mPermission = false;
    public static boolean mReadPermission = false;
    private ImageView iv_bussiness_message_tag;
    private ImageView iv_crm_my_tag;
    private String is_permission;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
    /**
     * Set from the launching intent's type id, or 3 when that extra is absent; static, so it stays
     * after this instance is gone.
     */
    public static int institutiontype = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_new_crm_index_list);
        // A true event switches to the customer tab on the main thread, while false is ignored;
        // currentFragment is not changed here.
        addSubscription(Event.PUSH_TO_CUSTOMER_LIST.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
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
     * Runs as one transaction: hide the visible fragment, add the target fragment on its first
     * visit, then show it. Reusing fragments keeps their state between tab switches.
     */
    public synchronized void replaceView(int index) {
        transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:permission", mPermission);
        bundle.putBoolean("extra:read_permission", mReadPermission);

        // Either flag gives "1", otherwise "0"; onResume sends this value with both of its
        // requests.
        if (mPermission) {
            is_permission = "1";
        } else if (mReadPermission) {
            is_permission = "1";
        } else {
            is_permission = "0";
        }

        // On the very first call nothing is visible yet, so nothing is hidden.
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (index) {
            case TAB_TOTAL:
                // The fragment is added only once; later visits just show it again.
                if (oaTotalFragment == null) {
                    oaTotalFragment = new OACrmTotalIndexFragment();
                    transaction.add(R.id.frameLayout, oaTotalFragment);
                }
                mFragment = oaTotalFragment;
                // The total tab has no right-hand action.
                mTitleBuilder.setRightTVVisible(false);

                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                my_businessTab.setSelected(false);
                my_businessTabLay.setSelected(false);
                break;
            case TAB_CUSTOMER:
                if (mOACrmBusinessManagementFragment == null) {
                    mOACrmBusinessManagementFragment = new OACrmBusinessManagementFragment();
                    transaction.add(R.id.frameLayout, mOACrmBusinessManagementFragment);
                }
                mFragment = mOACrmBusinessManagementFragment;
                // Only full permission offers the turnover-goal action; read permission alone
                // hides it.
                if (mPermission) {
                    mTitleBuilder.setRightText("设定营业目标").setRightOnClickListener(this).build();
                } else {
                    mTitleBuilder.setRightTVVisible(false);
                }

                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                my_businessTab.setSelected(false);
                my_businessTabLay.setSelected(false);
                break;
            case TAB_BUSINESS:
                if (oaCrmMyIndexFragment == null) {
                    oaCrmMyIndexFragment = new OACrmMyIndexFragment();
                    transaction.add(R.id.frameLayout, oaCrmMyIndexFragment);
                }
                mFragment = oaCrmMyIndexFragment;

                // The my-customers tab always offers adding a customer.
                mTitleBuilder.setRightText("添加客户").setRightOnClickListener(this).build();
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                my_businessTab.setSelected(true);
                my_businessTabLay.setSelected(true);
                break;
            // mFragment stays unchanged, so the same fragment is hidden and shown again in this
            // transaction.
            default:
                break;
        }
        // Arguments are set on every switch; fragments that already have them get the new values
        // merged into their existing bundle.
        if (mFragment.getArguments() != null) {
            mFragment.getArguments().putAll(bundle);
        } else {
            mFragment.setArguments(bundle);
        }
        transaction.show(mFragment);
        // commitAllowingStateLoss does not throw when the switch happens after state was saved,
        // but such a switch can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("客户").build();
        iv_bussiness_message_tag = (ImageView) findViewById(R.id.iv_bussiness_message_tag);
        iv_crm_my_tag = (ImageView) findViewById(R.id.iv_crm_my_tag);
        msgtipstv = (TextView) findViewById(R.id.crm_index_new_tips_tv);
        msgtipstv.setOnClickListener(this);
        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);
        my_businessTab = findViewById(R.id.my_businessTab);
        my_businessTab.setOnClickListener(this);

        my_businessTabLay = findViewById(R.id.my_businessTabLay);
        customerTabLay = findViewById(R.id.customerTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);
    }


    @Override
    protected void initialize() {
        // The flags are read before replaceView because it copies them into the fragment arguments
        // and derives is_permission from them.
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        replaceView(TAB_TOTAL);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 右上角
            case R.id.right_tv:
                // Any tab other than my customers opens the turnover-goal screen, including before
                // any tab has been tapped.
                if (currentFragment == TAB_BUSINESS) {
                    Intent addcustomer = new Intent(this, OANewCRMAddCustomerActivity.class);
                    addcustomer.putExtra("extra:permission", mPermission);
                    addcustomer.putExtra("extra:read_permission", mReadPermission);
                    startActivity(addcustomer);
                } else {
                    Intent intent = new Intent(this, OACRMTurnoverGoalActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                currentFragment = TAB_TOTAL;
                break;
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                currentFragment = TAB_CUSTOMER;
                break;
            case R.id.my_businessTab:
                replaceView(TAB_BUSINESS);
                currentFragment = TAB_BUSINESS;
                break;
            case R.id.crm_index_new_tips_tv:
                Intent intent = new Intent(OANewCrmIndexListActivity.this, OACRMNewMessageListActivity.class);
                intent.putExtra("extra:permission", mPermission);
                intent.putExtra("extra:read_permission", mReadPermission);
                OANewCrmIndexListActivity.this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // isAdded skips fragments that were never shown or are not attached yet, so only live tabs
        // reload.
        if (oaTotalFragment != null && oaTotalFragment.isAdded()) {
            oaTotalFragment.setrefresh();
        }

        if (mOACrmBusinessManagementFragment != null && mOACrmBusinessManagementFragment.isAdded()) {
            mOACrmBusinessManagementFragment.setRefresh();
        }

        if (oaCrmMyIndexFragment != null && oaCrmMyIndexFragment.isAdded()) {
            oaCrmMyIndexFragment.setrefresh();
        }

        // This request fetches page 1 with no filters, and only its total is used here, to drive
        // the banner; failures leave the banner as it was.
        GetCrmIndexListBiz mGetCrmIndexListBiz = new GetCrmIndexListBiz(new GetCrmIndexListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmIndexListBean> mList, int total) {
                if (total > 0) {
                    // For example, a total of 3 is formatted into the tips string and the banner
                    // is shown, while a total of 0 hides it.
                    String tips = String.format(OANewCrmIndexListActivity.this.getResources().getString(R.string.oa_message_tips_tv), total);
                    msgtipstv.setText(tips);
                    msgtipstv.setVisibility(View.VISIBLE);
                } else {
                    msgtipstv.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(String error, int errorCode) {

            }
        });
        mGetCrmIndexListBiz.requestnew(is_permission, "", "", "", "", "", 1, "", "");

        // Refreshes the two red-dot tags each time the screen resumes; failures leave them as they
        // were.
        GetBusCusRedBiz biz = new GetBusCusRedBiz(new GetBusCusRedBiz.OnListener() {
            @Override
            public void onSuccess(GetBusCusRedInfo bean) {
                // A flag of exactly 1 shows the tag; any other value hides it.
                if (bean.getBus_red() == 1) {
                    iv_bussiness_message_tag.setVisibility(View.VISIBLE);
                } else {
                    iv_bussiness_message_tag.setVisibility(View.GONE);
                }

                if (bean.getCus_red() == 1) {
                    iv_crm_my_tag.setVisibility(View.VISIBLE);
                } else {
                    iv_crm_my_tag.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {

            }
        });
        biz.request(is_permission);
    }


}
