/*
 * Shows the installed version name and asks the server for the latest version through VersionBiz.
 * When a non-null version arrives, it is cached and passed to VersionCommon to run the update
 * flow. The store row opens the app's market listing. The function and privacy rows open
 * ShopServiceAgreementActivity with a title and a relative page path. The version row checks the
 * cached version again. That cache stays null until the fetch succeeds, so a click made earlier
 * passes null to VersionCommon.
 */
package com.app.xmmj.setting.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ShopServiceAgreementActivity;
import com.app.xmmj.bean.Version;
import com.app.xmmj.biz.VersionBiz;
import com.app.xmmj.common.VersionCommon;

/**
 * 设置 -> 关于我们
 */
public class SettingAboutUsActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView mVersionTv;
    private TextView mVersionArrowTv, mVersionTipTv;
    /**
     * Latest version from the server, written only by onResponse and read by the version row's
     * click handler.
     */
    private Version version;
    private VersionBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        this.setContentView(R.layout.setting_about_us_activity);
    }

    @Override
    protected void findView() {
        mVersionTv = (TextView) this.findViewById(R.id.version_tv);
        this.findViewById(R.id.private_rela).setOnClickListener(this);
        this.findViewById(R.id.function_rela).setOnClickListener(this);
        this.findViewById(R.id.privacy_rela).setOnClickListener(this);
        this.findViewById(R.id.version_rela).setOnClickListener(this);
        this.findViewById(R.id.tv_yisi).setOnClickListener(this);
        this.findViewById(R.id.tv_work).setOnClickListener(this);
        mVersionArrowTv = (TextView) this.findViewById(R.id.arrow_tv);
        mVersionTipTv = (TextView) this.findViewById(R.id.version_tip_tv);
    }

    @Override
    protected void initialize() {
        mBiz = new VersionBiz(new VersionBiz.OnHttpVersionListListener() {

            @Override
            public void onResponse(Version version) {
                // A null response is ignored, so any version cached earlier is kept.
                if (version != null) {
                    SettingAboutUsActivity.this.version = version;
                    updateUI();
                    // The fresh version goes to executeUpdate straight away, without waiting for a
                    // click on the version row.
                    VersionCommon.executeUpdate(SettingAboutUsActivity.this, SettingAboutUsActivity.this.version);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(SettingAboutUsActivity.this, msg);
            }
        });
        mBiz.request(this);

        PackageManager pm = this.getPackageManager();
        String packageName = this.getPackageName();
        int versionCode = -1;

        PackageInfo packageInfo = null;
        // If the lookup of this app's own package throws, the trace is printed, packageInfo stays
        // null and the version text keeps its layout value.
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            mVersionTv.setText("版本号" + versionName);
        }
    }

    private void updateUI() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.private_rela:
                try {
                    Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(this.getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        ToastUtil.show(this, "您尚未安装应用市场");
                    }
                } catch (ActivityNotFoundException anfe) {
                    ToastUtil.show(this, "您尚未安装应用市场");
                }
                break;
            case R.id.function_rela:
                intent = new Intent(this, ShopServiceAgreementActivity.class);
                // The same activity serves both pages; only the title and page-path extras differ
                // between this case and the privacy case.
                intent.putExtra("extra:title", "功能介绍");
                intent.putExtra("extra:url", "Home/Paper/AboutFunction");
                startActivity(intent);
                break;
            case R.id.privacy_rela:
                intent = new Intent(this, ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title", "条款隐私政策");
                intent.putExtra("extra:url", "Home/Paper/AboutPrivacy_new");
                startActivity(intent);
                break;
            case R.id.version_rela:
                // This uses the version cached by the fetch in initialize. When no update is
                // needed, the arrow is swapped for the up-to-date tip, and nothing here swaps them
                // back.
                if (!VersionCommon.checkNeedUpdate(this, version)) {
                    ToastUtil.show(this, "您的软件已是最新版本，不需要更新");
                    mVersionArrowTv.setVisibility(View.GONE);
                    mVersionTipTv.setVisibility(View.VISIBLE);
                } else {
                    VersionCommon.executeUpdate(this, version);
                }
                break;
            case R.id.tv_yisi:
                break;
            case R.id.tv_work:
                break;
        }
    }
}
