/*
 * Hosts two HR tabs in one frame layout: a statistics fragment and a management fragment. It
 * switches between them by hiding and showing fragments that are each created once, on first use.
 * At setup, intent extras for permissions, shop, owner flag and type are copied into static
 * fields, so these hold the values of the most recently set-up screen. Setup also builds a popup
 * list of approval forms, filled from a server request; tapping an item opens the release screen.
 * The header buttons switch the management fragment's sub-view, and job creation opens only when
 * the permission extra was true.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.oa.activity.ApproveReleaseActivity;
import com.app.xmmj.oa.activity.OAApproveSearchListActivity;
import com.app.xmmj.oa.adapter.ApproveFormListAdapter;
import com.app.xmmj.oa.bean.OAApproveFormListBean;
import com.app.xmmj.oa.biz.OAApproveFormListBiz;
import com.app.xmmj.oa.fragment.OAHRManagementFragment;
import com.app.xmmj.oa.hr.fragment.OAHRStaticsticalFragment;
import com.app.xmmj.widget.BelowView;

import java.util.ArrayList;

public class OAHRStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {
    private View totalTab;
    private View totalTabLay;
    private View customerTab;
    private View customerTabLay;
    /**
     * These static fields are written only in initialize and keep their values after the activity
     * ends. institutiontype stays 3 unless the "extra:type_id" extra says otherwise.
     */
    public static Shop mshop;
    public static boolean isowner = false;
    public static boolean mPermission;
    public static boolean mReadPermission;
    public static int institutiontype = 3;

    /**
     * Tab ids for replaceView; only these two values select a fragment.
     */
    private static final int TAB_TOTAL = 1;
    private static final int TAB_CUSTOMER = 2;
    private FragmentTransaction transaction;
    /**
     * The fragment currently shown, so the next switch can hide it. It is null until the first
     * replaceView call.
     */
    private Fragment mFragment = null;
    private OAHRStaticsticalFragment mStatisticalFragment;
    private OAHRManagementFragment mOAHRManagementFragment;
    private boolean auth; // 是否已认证
    private TextView resumetab;
    private TextView jobtab;
    private BelowView mBelowView;
    private ListView mBelowList;
    private ApproveFormListAdapter mFormListAdapter;
    private ArrayList<OAApproveFormListBean.Data> mFormList;
    private TextView toptitletv;
    private ImageView leftiv;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_new_hr_index);
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public boolean ismReadPermission() {
        return mReadPermission;
    }

    public Shop getMshop() {
        return mshop;
    }

    public static boolean isIsowner() {
        return isowner;
    }

    /**
     * Each call opens a new transaction, hides the current fragment, adds the chosen fragment the
     * first time only, then shows it. Example: TAB_TOTAL first adds the statistics fragment;
     * TAB_CUSTOMER then hides it and adds the management fragment; TAB_TOTAL again just hides
     * management and shows statistics, with no second add. Fragment state therefore survives tab
     * switches.
     */
    public synchronized void replaceView(int tab) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (tab) {
            case TAB_TOTAL:
                if (mStatisticalFragment == null) {
                    mStatisticalFragment = new OAHRStaticsticalFragment();
                    transaction.add(R.id.frameLayout, mStatisticalFragment);
                }
                mFragment = mStatisticalFragment;
                // The totals tab shows the plain title and hides the title row; the customer tab
                // does the reverse. The selected state is set on both the tab view and its layout
                // so they highlight together.
                findViewById(R.id.top_title_ll).setVisibility(View.GONE);
                toptitletv.setVisibility(View.VISIBLE);
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                break;
            case TAB_CUSTOMER:
                if (mOAHRManagementFragment == null) {
                    mOAHRManagementFragment = new OAHRManagementFragment();
                    transaction.add(R.id.frameLayout, mOAHRManagementFragment);
                }
                mFragment = mOAHRManagementFragment;
                findViewById(R.id.top_title_ll).setVisibility(View.VISIBLE);
                toptitletv.setVisibility(View.GONE);
                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                break;
        }
        transaction.show(mFragment);
        // Unlike commit, this does not throw if it runs after the activity state has been saved;
        // the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void findView() {
        toptitletv = (TextView) findViewById(R.id.top_title_tv);
        leftiv = (ImageView) findViewById(R.id.left_iv);
        leftiv.setOnClickListener(this);
        jobtab = (TextView) findViewById(R.id.job_tv);
        jobtab.setOnClickListener(this);
        resumetab = (TextView) findViewById(R.id.resume_tv);
        resumetab.setOnClickListener(this);
        findViewById(R.id.send_job_tv).setOnClickListener(this);
        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);
        customerTabLay = findViewById(R.id.customerTabLay);
        // 客户标识
        totalTabLay = findViewById(R.id.totalTabLay);
        // 共参与标识
    }

    @Override
    protected void initialize() {
        // 先初始化 mBelowView 与表单列表
        setBelowView();
        // Missing extras fall back to false, a null shop, and type 3.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        mshop = getIntent().getParcelableExtra("extra:shop_detail");
        isowner = getIntent().getBooleanExtra("extra:isowner", false);
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);

        // This needs findView to have run, since replaceView uses the title and tab views that
        // findView looks up.
        replaceView(TAB_TOTAL);
        new OAApproveFormListBiz(new OAApproveFormListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAApproveFormListBean bean) {
                if (bean == null) {
                    return;
                }
                ArrayList<OAApproveFormListBean.Data> list = bean.data;
                // Only forms with id "1", "2" or "3" are kept. For example, a response with ids 1,
                // 4, 2 adds forms 1 and 2. Matches are appended to mFormList, which setBelowView
                // creates and nothing here clears.
                if (list != null && list.size() >= 1) {
                    for (OAApproveFormListBean.Data data : list) {
                        if ("1".equals(data.id) || "2".equals(data.id) || "3".equals(data.id)) {
                            mFormList.add(data);
                        }
                    }
                    mFormListAdapter.setDataSource(mFormList);
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                // A failure is ignored and the popup list stays empty.
                return;
            }
        }).request("50", "1");
    }

    private void setBelowView() {
        View belowView = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, belowView);
        mBelowView.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        mBelowView.setHeight(WindowManager.LayoutParams.FILL_PARENT);
        mBelowList = (ListView) belowView.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is closed before the release screen starts.
                mBelowView.dismissBelowView();
                Bundle bundle = new Bundle();
                OAApproveFormListBean.Data mData = (OAApproveFormListBean.Data) parent.getItemAtPosition(position);
                bundle.putParcelable("extra:bean", mData);
                bundle.putInt("extra:type_id", institutiontype);
                // The release screen is started for a result with request code 256, getting the
                // chosen form and the current institution type.
                startActivityForResult(ApproveReleaseActivity.class, bundle, 256);
            }
        });

        mFormList = new ArrayList<OAApproveFormListBean.Data>();
        mFormListAdapter = new ApproveFormListAdapter(this);
        mBelowList.setAdapter(mFormListAdapter);
        // A touch on the popup's background closes it; returning false leaves the touch
        // unconsumed.
        belowView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.job_tv:
                // The job and resume buttons call the management fragment, which exists only after
                // replaceView(TAB_CUSTOMER) has run once. Each button highlights itself in blue
                // and resets the other to white.
                mOAHRManagementFragment.replaceView(1);
                jobtab.setBackgroundResource(R.drawable.btn_right_corner_blue);
                jobtab.setTextColor(getResources().getColor(R.color.white));
                resumetab.setBackgroundResource(R.drawable.btn_left_corner_white);
                resumetab.setTextColor(getResources().getColor(R.color.commo_text_color));
                break;
            case R.id.resume_tv:
                mOAHRManagementFragment.replaceView(2);
                jobtab.setBackgroundResource(R.drawable.btn_right_corner_white);
                jobtab.setTextColor(getResources().getColor(R.color.commo_text_color));
                resumetab.setBackgroundResource(R.drawable.btn_left_corner_blue);
                resumetab.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.title_search_icon:
                startActivity(new Intent(OAHRStatisticalIndexActivity.this, OAApproveSearchListActivity.class));
                break;
            case R.id.left_iv:
                finish();
                break;
            // Both ids share one handler. It is gated on mPermission, which comes from the
            // "extra:permission" extra.
            case R.id.send_job_tv:
            case R.id.right_tv:
                if (mPermission) {
                    Intent intent = new Intent(OAHRStatisticalIndexActivity.this, OAHRAddJobActivity.class);
                    // Opens the job screen in create mode rather than edit, passing along the shop
                    // read at setup.
                    intent.putExtra("extra:is_edit", false);
                    intent.putExtra("extra:shop_detail", mshop);
                    startActivity(intent);
                } else {
                    ToastUtil.show(OAHRStatisticalIndexActivity.this, "您的权限不足");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both fragments are refreshed on every resume, whichever is visible, but only if they
        // exist and are attached.
        if (null != mStatisticalFragment && mStatisticalFragment.isAdded()) {
            mStatisticalFragment.setrefresh();
        }
        if (null != mOAHRManagementFragment && mOAHRManagementFragment.isAdded()) {
            mOAHRManagementFragment.setrefresh();
        }
    }
}
