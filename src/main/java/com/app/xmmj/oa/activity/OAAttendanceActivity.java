/*
 * Hosts the sign-in tab and the summary tab, each a fragment inside R.id.frameLayout, switched by
 * replaceView. initialize checks whether GPS or network location is on and offers this app's
 * settings page when both are off. It then reads the type id and permission extras and opens the
 * sign-in tab. replaceView hides the visible fragment, adds the chosen one on first use under a
 * fixed tag, and gives it fresh arguments before showing it. institutiontype is a public static
 * field, so its value is shared beyond a single screen instance.
 */
package com.app.xmmj.oa.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.fragment.OAAttendanceFragment;
import com.app.xmmj.oa.fragment.OAAttendanceTotalFragment;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

/**
 * @Description: 签到主页
 */
public class OAAttendanceActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The tab buttons and their backgrounds; their selected state follows the fragment being
     * shown.
     */
    private View attendanceTab, totalTab, attendanceTabLay, totalTabLay;

    private OAAttendanceFragment oaAttendanceFragment;

    private OAAttendanceTotalFragment oaAttendanceTotalFragment;
    private FragmentTransaction transaction;
    /**
     * The fragment now shown. It stays null until the first replaceView, and that first call is
     * the only one that looks fragments up by tag.
     */
    private Fragment mFragment = null;
    /**
     * Read in findView from the same "extra:permission" extra that later fills permission.
     */
    private boolean auth;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, @Nullable String postData) {
        setContentView(R.layout.oa_activity_attendance);


    }


    /**
     * Each call opens a new transaction, so the field holds only the latest one.
     */
    public synchronized void replaceView(int type) {
        transaction = getSupportFragmentManager().beginTransaction();
        // On later calls only the previous fragment needs hiding, because both fragments were
        // already found or created.
        if (mFragment != null) {
            transaction.hide(mFragment);
        } else {
            // After a recreation the restored fragments are found by their tags and hidden.
            oaAttendanceFragment = (OAAttendanceFragment) getSupportFragmentManager().findFragmentByTag("attendance:sign");
            oaAttendanceTotalFragment = (OAAttendanceTotalFragment) getSupportFragmentManager().findFragmentByTag("attendance:total");
            if (oaAttendanceFragment != null) {
                transaction.hide(oaAttendanceFragment);
            }
            if (oaAttendanceTotalFragment != null) {
                transaction.hide(oaAttendanceTotalFragment);
            }
        }

        switch (type) {
            case TAB_ATTENDANCE:
                // Each fragment is created and added only once; later switches reuse the instance,
                // restored or new.
                if (oaAttendanceFragment == null) {
                    oaAttendanceFragment = new OAAttendanceFragment();
                    transaction.add(R.id.frameLayout, oaAttendanceFragment, "attendance:sign");
                }
                mFragment = oaAttendanceFragment;
                attendanceTab.setSelected(true);
                attendanceTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                break;
            case TAB_TOTAL:
                if (oaAttendanceTotalFragment == null) {
                    oaAttendanceTotalFragment = new OAAttendanceTotalFragment();
                    transaction.add(R.id.frameLayout, oaAttendanceTotalFragment, "attendance:total");
                }
                mFragment = oaAttendanceTotalFragment;
                attendanceTab.setSelected(false);
                attendanceTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                break;
        }
        // New arguments are built on every switch and carry the permission flag and
        // institutiontype read in initialize.
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:permission", permission);
        bundle.putInt("extra:type_id", institutiontype);
        mFragment.setArguments(bundle);
        transaction.show(mFragment);
        // commitAllowingStateLoss lets the switch go through even after the activity state was
        // saved, at the cost of the change being lost if the activity is recreated.
        transaction.commitAllowingStateLoss();

    }


    /**
     * Tab codes that replaceView accepts; any other value leaves mFragment unchanged before the
     * arguments are set.
     */
    private static final int TAB_ATTENDANCE = 1, TAB_TOTAL = 2;

    @Override
    protected void findView() {
        auth = getIntent().getBooleanExtra("extra:permission", false);
        // Both branches build the same title, so auth does not change the header.
        if (auth) {//创建公司权限签到权限进来
            new TitleBuilder(this).setLeftText(R.string.back).setTitleText("签到").build();
        } else {
            new TitleBuilder(this).setLeftText(R.string.back).setTitleText("签到").build();
        }
        attendanceTab = findViewById(R.id.attendanceTab);
        attendanceTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);
        attendanceTabLay = findViewById(R.id.attendanceTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);
    }

    /**
     * Read in initialize and handed to each fragment through its arguments.
     */
    private boolean permission;

    @Override
    protected void initialize() {
        // The dialog does not block, so the sign-in tab opens whether or not the user answers.
        if (!isOPen(OAAttendanceActivity.this)) {
            new CustomDialog.Builder(OAAttendanceActivity.this).setTitle("提示").setMessage("请开启定位").setPositiveButton(R.string.yes, new
                    DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens this app's details page in system settings, not the location settings.
                    startAppSettings();
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }


        // Falls back to 3 when the extra is missing, the same value the static field starts with.
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        permission = getIntent().getBooleanExtra("extra:permission", false);
        replaceView(TAB_ATTENDANCE);
    }

    /**
     * Static, so every instance shares it, and each initialize overwrites it.
     */
    public static int institutiontype = 3;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attendanceTab:
                replaceView(TAB_ATTENDANCE);
                break;
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
        }
    }

    /**
     * 描述：判断定位是否打开.
     *
     * @return true 表示开启
     */
    public static final boolean isOPen(final Context context) {
        // Returns true when either the GPS or the network provider is enabled, and false only when
        // both are off.
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // GPS定位
        boolean gps = locationManager
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 网络定位
        boolean network = locationManager
                .isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }


        return false;

    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI picks this app's own entry on the settings page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


}
