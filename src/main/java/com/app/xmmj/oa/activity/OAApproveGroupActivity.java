/*
 * Hosts two tabs in one frame, a statistics fragment and an approval list fragment. replaceView
 * switches between them: it creates each fragment once, hides the current one and shows the chosen
 * one. Launch extras are copied into static fields, so other code can read them through the class.
 * The list tab opens first and adds a search icon leading to OAApproveSearchListActivity. On each
 * resume, every fragment already added is told to refresh.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.fragment.OAApproverGroupStatisticalFragment;
import com.app.xmmj.oa.fragment.OAGroupApproveListFragment;
import com.app.xmmj.utils.TitleBuilder;

public class OAApproveGroupActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Tab ids passed to replaceView. Any other value hides the current fragment and shows it again
     * unchanged.
     */
    private static final int TAB_TOTAL = 1;
    private static final int TAB_CUSTOMER = 2;
    private View customerTabLay;
    private View customerTab;
    private Fragment mFragment = null;
    private FragmentTransaction transaction;

    private OAApproverGroupStatisticalFragment mStatisticalFragment;
    private OAGroupApproveListFragment mOaApproveListFragment;

    private TitleBuilder mTitleBuilder;

    /**
     * These static fields are overwritten by each launch of this activity and shared by every
     * reader of them.
     */
    public static boolean mPermission;
    /**
     * Defaults to 3, which is also the value used when the launch intent has no type id.
     */
    public static int institutiontype=3;
    public static boolean isowner;//是否具有管理员权限

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    private boolean auth;
    private View totalTabLay;
    private View totalTab;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.acitivity_new_approve_group_index);

    }
    public boolean ismPermission() {
        return mPermission;
    }
    public static boolean isIsowner() {
        return isowner;
    }
    /**
     * Starting on the list tab, a tap on totalTab hides the list, adds the statistics fragment
     * once and shows it. Switching back only shows the existing list fragment, so neither fragment
     * is recreated and each keeps its state.
     */
    public synchronized void replaceView(int position) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) transaction.hide(mFragment);
        switch (position) {
            case TAB_TOTAL:
                if (mStatisticalFragment == null) {
                    mStatisticalFragment = new OAApproverGroupStatisticalFragment();
                    transaction.add(R.id.frameLayout, mStatisticalFragment);
                }
                mFragment = mStatisticalFragment;

                mTitleBuilder.setSearchVisible(false);
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                break;
            case TAB_CUSTOMER:
                if (mOaApproveListFragment == null) {
                    mOaApproveListFragment = new OAGroupApproveListFragment();

                    transaction.add(R.id.frameLayout, mOaApproveListFragment);
                }
                mFragment = mOaApproveListFragment;


                mTitleBuilder.setSearchVisible(true).setSearchIconOnClickListener(this);
                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);

                break;

        }
        transaction.show(mFragment);
        // commitAllowingStateLoss lets the switch commit even after the activity state is saved,
        // and the change may then be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText(R.string.approval)
                .build();
        customerTabLay = findViewById(R.id.customerTabLay);
        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);
        totalTabLay = findViewById(R.id.totalTabLay);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // The extras are copied before replaceView, so fragments created there read this launch's
        // values.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        isowner = getIntent().getBooleanExtra("extra:isowner", false);
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        replaceView(OAApproveGroupActivity.TAB_CUSTOMER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.approve_new_tips_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_APPROVE);
                // Opens the message list as the approval source, with request code 256.
                startActivityForResult(OANewMessageListActivity.class, bundle, 256);
                break;
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
            case R.id.title_search_icon:
                Intent intent = new Intent(this, OAApproveSearchListActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isAdded makes sure only attached fragments refresh. Both refresh, including the hidden
        // one.
        if (mStatisticalFragment != null && mStatisticalFragment.isAdded()) {
            mStatisticalFragment.setrefresh();
        }
        if (mOaApproveListFragment != null && mOaApproveListFragment.isAdded()) {
            mOaApproveListFragment.setrefresh();
        }

    }
}
