/*
 * Hosts the home tabs in one container, keeping one fragment per tab and hiding or showing it
 * rather than rebuilding it. findView maps each bottom-bar view to its tab index. initialize
 * collects fragments the system restored and opens the city tab. Pushes that arrive at start or
 * through onNewIntent are routed to a tab or a screen. replaceView is the only path that changes
 * tabs; it commits at once and keeps mFragment and the bar's selected state in step.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.fragment.CityFragment;
import com.app.xmmj.fragment.CommunicationFragment;
import com.app.xmmj.fragment.CommunicationMomentsFragment;
import com.app.xmmj.fragment.ExploreFragment;
import com.app.xmmj.fragment.NewMineFragment;
import com.app.xmmj.jpush.JpushUtil;
import com.app.xmmj.oa.activity.OACameraPolicePushActivity;
import com.app.xmmj.oa.bean.CameraPushBean;
import com.app.xmmj.oa.fragment.MyMasterIndexFragment;
import com.app.xmmj.oa.hr.activity.MineResumeIndexActivity;

/**
 * @function 主页
 * The tabbed home that login and the splash lead to: city, discover, messages, work, moments and me, with a
 * side drawer. Tabs are switched by replaceView(index) with the indexes below (callers use 2, 4
 * and 6); a push that started this screen ("extra:jpush_code") picks the tab or screen it belongs
 * to.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The indexes have gaps. They are SparseArray keys and fragment tag suffixes, and other
     * screens pass them to replaceView, so changing a value changes both.
     */
    public static final int TAB_CITY = 0;
    public static final int TAB_DISCOVER = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_WORK = 4;
    public static final int TAB_MOMENTS = 6;
    public static final int TAB_MINE = 8;

    private DrawerLayout mDrawerLayout;
    private TextView mMineCountTv;
    /** The bottom-bar item of each tab, by tab index. */
    private final SparseArray<View> mTabViews = new SparseArray<>();
    /** The fragments of the tabs opened so far, by tab index. */
    private final SparseArray<Fragment> mTabFragments = new SparseArray<>();
    /**
     * The fragment on show; null until the first replaceView call.
     */
    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.main_activity);
    }

    @Override
    protected void findView() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        mMineCountTv = (TextView) findViewById(R.id.main_mine_count_tv);
        mTabViews.put(TAB_CITY, findViewById(R.id.main_tab_city_tv));
        mTabViews.put(TAB_DISCOVER, findViewById(R.id.main_tab_discover_tv));
        mTabViews.put(TAB_MESSAGE, findViewById(R.id.main_tab_message_tv));
        mTabViews.put(TAB_WORK, findViewById(R.id.main_tab_work_tv));
        mTabViews.put(TAB_MOMENTS, findViewById(R.id.main_tab_moments_tv));
        mTabViews.put(TAB_MINE, findViewById(R.id.main_tab_mine_tv));
        // SparseArray iterates in ascending key order, so valueAt(i) covers every tab view.
        for (int i = 0; i < mTabViews.size(); i++) {
            mTabViews.valueAt(i).setOnClickListener(this);
        }
    }

    @Override
    protected void initialize() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mTabViews.size(); i++) {
            // The tag matches the one replaceView adds with. After the system recreates the
            // screen, restored fragments are taken over and hidden. Without this they would stay
            // visible and replaceView would add a second copy.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("main_tab_" + mTabViews.keyAt(i));
            if (restored != null) {
                mTabFragments.put(mTabViews.keyAt(i), restored);
                transaction.hide(restored);
            }
        }
        // Committed at once so the hides are applied before replaceView shows the city tab.
        transaction.commitNowAllowingStateLoss();
        // The city tab always opens first; a push may then switch to another tab.
        replaceView(TAB_CITY);
        showPushTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls see the newest push rather than the launch intent.
        setIntent(intent);
        showPushTab(intent);
    }

    /**
     * Where a push or a system conversation opened this screen for, as the push routes do it in
     * place when this screen is in front: a new friend (800) opens the contacts over the messages
     * tab, a camera alarm (1200) its dialog, a resume push (431) my resume, an OA push the Work tab
     * on the push's workspace; the other codes go where JpushUtil sends them.
     */
    private void showPushTab(Intent intent) {
        // A launch with neither extra gets -1 and falls through to JpushUtil.jumpByJpushCode(this,
        // -1).
        int code = intent.getIntExtra("extra:jpush_code", -1);
        if (code == 800 || intent.getBooleanExtra("systemconversation", false)) {
            replaceView(TAB_MESSAGE);
            if (code == 800) {
                startActivity(new Intent(this, CommunicationContactsActivity.class));
            }
        } else if (code == 700) {
            replaceView(TAB_MOMENTS);
        } else if (code == 1200) {
            CameraPushBean bean = intent.getParcelableExtra("extra:jpush_object_content");
            if (bean != null) {
                startActivity(new Intent(this, OACameraPolicePushActivity.class).putExtra("CameraPushBean", bean));
            }
        } else if (code == 431) {
            startActivity(new Intent(this, MineResumeIndexActivity.class));
        } else if ((code >= 400 && code <= 444 && code != 411) || code == 900 || code == 901 || code == 910 || code == 1100) {
            replaceView(TAB_WORK);
            String companyId = intent.getStringExtra("extra:jpush_companyid");
            // The cast works because replaceView committed synchronously, so mFragment is the Work
            // fragment here. The company type defaults to 0 when absent.
            if (companyId != null) {
                ((MyMasterIndexFragment) mFragment).notifydata(intent.getIntExtra("extra:jpush_companytype", 0), companyId);
            }
        } else {
            JpushUtil.jumpByJpushCode(this, code);
        }
    }

    /**
     * The fragment a tab shows.
     */
    private Fragment createTabFragment(int index) {
        switch (index) {
            case TAB_CITY:
                return new CityFragment();
            case TAB_DISCOVER:
                return new ExploreFragment();
            case TAB_MESSAGE:
                return new CommunicationFragment();
            case TAB_WORK:
                return new MyMasterIndexFragment();
            case TAB_MOMENTS:
                return new CommunicationMomentsFragment();
            case TAB_MINE:
                return new NewMineFragment();
            default:
                return null;
        }
    }

    /**
     * Shows the tab of the given index (an unknown index is ignored); its fragment is made the
     * first time, and is attached when this returns, so that callers can reach it through
     * getmFragment() at once.
     */
    public void replaceView(int index) {
        // Only indexes with a bar view are accepted; any other value changes nothing.
        if (mTabViews.get(index) == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        Fragment fragment = mTabFragments.get(index);
        if (fragment == null) {
            fragment = createTabFragment(index);
            if (fragment != null) {
                mTabFragments.put(index, fragment);
                // Added under "main_tab_" plus the index so initialize can find it after
                // recreation.
                transaction.add(R.id.main_content_fl, fragment, "main_tab_" + index);
            }
        } else {
            transaction.show(fragment);
        }
        // Runs synchronously so getmFragment() returns the new fragment right away. Allowing state
        // loss lets it run after onSaveInstanceState, for example from onNewIntent, at the cost of
        // the change not being saved.
        transaction.commitNowAllowingStateLoss();
        mFragment = fragment;
        for (int i = 0; i < mTabViews.size(); i++) {
            // Exactly one bar view ends up selected: the one whose key matches the index.
            mTabViews.valueAt(i).setSelected(mTabViews.keyAt(i) == index);
        }
    }

    /**
     * The fragment of the tab on show, or null when that tab has none.
     */
    public Fragment getmFragment() {
        return mFragment;
    }

    public void toreplacemaster() {
        replaceView(TAB_WORK);
    }

    public void openDrawerLayout() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * The badge on the "me" tab: the count when above zero, else hidden.
     */
    public void setRefreshMineCount(int count) {
        if (count > 0) {
            mMineCountTv.setText(String.valueOf(count));
            mMineCountTv.setVisibility(View.VISIBLE);
        } else {
            mMineCountTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // indexOfValue compares views by identity, and only views in mTabViews have this listener.
        // Tapping the moments view finds position 4, whose key is 6.
        int index = mTabViews.keyAt(mTabViews.indexOfValue(v));
        replaceView(index);
    }
}
