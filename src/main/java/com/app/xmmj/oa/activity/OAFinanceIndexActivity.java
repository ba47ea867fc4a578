/*
 * Hosts two tabs, statistics and workbench, as fragments in one container, and switches between
 * them by hiding the shown fragment and showing the chosen one. Each fragment is created and added
 * only on its first selection and is reused after that. The statistics tab opens first. The
 * workbench tab opens only when the intent's permission flag is true.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.fragment.OAFinanceStatisticsFragment;
import com.app.xmmj.oa.fragment.OAFinanceWorkBenchFragment;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 功能：账目管理界面(统计/工作台)
 */
public class OAFinanceIndexActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView tvStatisticsTab;
    private TextView tvWorkbenchTab;
    private static final int TAB_STATISTICS = 1;
    private static final int TAB_WORKBENCH = 2;
    private OAFinanceStatisticsFragment mOAFinanceStatisticsFragment;
    private OAFinanceWorkBenchFragment mOAFinanceWorkBenchFragment;
    private FragmentTransaction transaction;
    /**
     * The fragment currently shown. replaceView hides it first and then points it at the selected
     * tab.
     */
    private Fragment mFragment = null;
    private boolean permission;//账目管理权限
    private boolean readPermission;//账目查看权限

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_finance_index);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("账目").build();
    }

    @Override
    protected void findView() {
        tvStatisticsTab = (TextView) findViewById(R.id.tvStatisticsTab);
        tvWorkbenchTab = (TextView) findViewById(R.id.tvWorkbenchTab);
        tvStatisticsTab.setOnClickListener(this);
        tvWorkbenchTab.setOnClickListener(this);
        // getExtras() must not be null, so the activity has to be started with extras; a missing
        // key reads as false.
        permission = getIntent().getExtras().getBoolean("extra:permission");
        readPermission = getIntent().getExtras().getBoolean("extra:read_permission");
    }

    @Override
    protected void initialize() {
        // 1 is TAB_STATISTICS, so the screen opens on the statistics tab.
        replaceView(1);
    }

    /**
     * 切换页面
     *
     * @param position 根据position去切换fragment
     */
    public synchronized void replaceView(int position) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (position) {
            case TAB_STATISTICS:
                if (mOAFinanceStatisticsFragment == null) {
                    mOAFinanceStatisticsFragment = new OAFinanceStatisticsFragment();
                    // The fragment is added only when it is first created. Later selections just
                    // show the existing instance, so it keeps its state.
                    transaction.add(R.id.frameLayout, mOAFinanceStatisticsFragment);
                }
                mFragment = mOAFinanceStatisticsFragment;
                tvStatisticsTab.setSelected(true);
                tvWorkbenchTab.setSelected(false);
                break;
            case TAB_WORKBENCH:
                if (permission) {
                    if (mOAFinanceWorkBenchFragment == null) {
                        mOAFinanceWorkBenchFragment = new OAFinanceWorkBenchFragment();
                        transaction.add(R.id.frameLayout, mOAFinanceWorkBenchFragment);
                    }
                    mFragment = mOAFinanceWorkBenchFragment;
                    tvStatisticsTab.setSelected(false);
                    tvWorkbenchTab.setSelected(true);
                } else {
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
        }
        transaction.show(mFragment);
        // commitAllowingStateLoss lets the switch commit even after the activity state has been
        // saved, though that change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvStatisticsTab:
                replaceView(TAB_STATISTICS);
                break;
            case R.id.tvWorkbenchTab:
                replaceView(TAB_WORKBENCH);
                break;
        }
    }

}
