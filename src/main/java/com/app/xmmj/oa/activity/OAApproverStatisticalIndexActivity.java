/*
 * Shows the approval hall, with a statistics tab and an approval-list tab, each a fragment inside
 * R.id.frameLayout. initialize copies the launch extras into static fields that other classes can
 * read through the static getters, then opens the statistics tab. replaceView creates each
 * fragment on first use, hides the current one and shows the chosen one, and switches the title
 * bar, search icon and tab highlight to match. onResume asks each attached fragment to refresh. On
 * KitKat and later the status bar is made translucent and tinted.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.fragment.OAApproveListFragment;
import com.app.xmmj.oa.fragment.OAApproverStatisticalFragment;
import com.app.xmmj.utils.TitleBuilder;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class OAApproverStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * These values are static, so they outlive the activity and hold the extras of the most recent
     * launch.
     */
    public static boolean isowner;
    /**
     * Stays 3 until initialize reads "extra:type_id", which falls back to the same 3.
     */
    public static int institutiontype = 3;
    public static boolean mPermission;
    private TitleBuilder mTitleBuilder;

    private View customerTab;
    /**
     * Tab codes passed to replaceView.
     */
    private static final int TAB_TOTAL = 1;
    private static final int TAB_CUSTOMER = 2;
    private View customerTabLay;
    private View totalTab;
    private View totalTabLay;

    public static boolean isOriginator;

    private FragmentTransaction transaction;
    /**
     * Fragment currently shown; it is null before the first replaceView.
     */
    private Fragment mFragment = null;

    private OAApproveListFragment mOaApproveListFragment;
    private OAApproverStatisticalFragment mStatisticalFragment;

    private boolean auth;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_new_approver_index);
        applyKitKatTranslucency();
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public static boolean isIsowner() {
        return isowner;
    }

    public static boolean isOriginator() {
        return isOriginator;
    }

    /**
     * Each fragment is added only once and is hidden rather than removed afterwards, so its
     * instance and view state survive tab switches.
     */
    public synchronized void replaceView(int type) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (type) {
            case TAB_TOTAL:
                if (mStatisticalFragment == null) {
                    mStatisticalFragment = new OAApproverStatisticalFragment();
                    transaction.add(R.id.frameLayout, mStatisticalFragment);
                }
                mFragment = mStatisticalFragment;
                // The statistics tab hides the whole title bar; the search icon is switched off as
                // well.
                mTitleBuilder.setSearchVisible(false);
                findViewById(R.id.title_bar).setVisibility(View.GONE);
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                break;
            case TAB_CUSTOMER:
                if (mOaApproveListFragment == null) {
                    mOaApproveListFragment = new OAApproveListFragment();
                    transaction.add(R.id.frameLayout, mOaApproveListFragment);
                }
                mFragment = mOaApproveListFragment;
                findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
                // The list tab shows the title bar and wires its search icon to onClick, which
                // opens the search screen.
                mTitleBuilder.setSearchVisible(true).setSearchIconOnClickListener(this);
                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                break;

            default:
                break;
        }
        transaction.show(mFragment);
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost of the change being lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void findView() {
        // replaceView uses mTitleBuilder and all four tab views, so they must be set before the
        // first tab switch.
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("审批大厅").build();
        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);
        customerTabLay = findViewById(R.id.customerTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);
    }

    @Override
    protected void initialize() {
        // The statics are set before replaceView creates the first fragment.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        isowner = getIntent().getBooleanExtra("extra:isowner", false);
        isOriginator = getIntent().getBooleanExtra("extra:permission", false);
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        replaceView(TAB_TOTAL);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.title_search_icon:
                this.startActivity(new Intent(this, OAApproveSearchListActivity.class));
                break;
            case R.id.approve_new_tips_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_APPROVE);
                // Opens the new-message list in approval mode with request code 256.
                startActivityForResult(OANewMessageListActivity.class, bundle, 256);
                break;
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only fragments that exist and are attached are refreshed, and this happens on every
        // resume, including a return from the search or message screens.
        if (mStatisticalFragment != null && mStatisticalFragment.isAdded()) {
            mStatisticalFragment.setrefresh();
        }
        if (mOaApproveListFragment != null && mOaApproveListFragment.isAdded()) {
            mOaApproveListFragment.setrefresh();
        }
    }

    private void applyKitKatTranslucency() {
        // The translucent status flag and the tint manager are applied only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager mTintManager;
            // 沉浸式状态栏
            setTranslucentStatus(true);
            mTintManager = new SystemBarTintManager(this);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setStatusBarTintResource(R.drawable.approve_top);
        }
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // ORs the bit in or masks it out, leaving the other window flags unchanged.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
