/*
 * Hosts two work-log tabs, a list tab and a statistics tab, in one frame, plus a banner that shows
 * a count of new messages. initialize reads the permission, owner, shop and type extras, opens the
 * list tab, sets the title's right-side action and asks OAIndexPeopleListBiz for the count.
 * onResume asks for the count again and refreshes the statistics tab once it exists. replaceView
 * hides the current fragment, creates each tab's fragment on first use and shows the chosen one,
 * so both fragments stay alive once created. isowner and institutiontype are static, so other
 * classes can read the values of the latest launch.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.biz.OAIndexPeopleListBiz;
import com.app.xmmj.oa.fragment.OALogListFragment;
import com.app.xmmj.oa.fragment.OALogStatisticalFragment;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

import java.util.List;

/**
 *
 * @describe 日志统计
 */
public class OALogStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TitleBuilder mTitleBuilder;
    private TextView msgtipstv;
    private OAIndexPeopleListBiz mOaIndexPeopleListBiz;

    /**
     * Tab ids accepted by replaceView.
     */
    private static final int TAB_CUSTOMER = 2;
    private static final int TAB_TOTAL = 1;

    private View customerTab;
    private View customerTabLay;
    private View totalTab;
    private View totalTabLay;
    private ListView mPopupList;
    private BelowView mBelowView;
    private Shop mshop;
    private boolean auth;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.acitivity_new_oa_log_index);
    }

    /**
     * Returns the "extra:permission" value read in initialize, false until then.
     */
    public boolean ismPermission() {
        return mPermission;

    }

    public static boolean isIsowner() {
        return isowner;
    }

    /**
     * The fragment now shown; replaceView hides it before showing the next one.
     */
    private Fragment mFragment = null;
    private OALogListFragment mOaLogListFragment;
    private OALogStatisticalFragment mStatisticalFragment;
    public boolean mPermission = false;
    /**
     * Static, so it keeps the value of the latest launch across instances and can be read through
     * isIsowner without an instance.
     */
    public static boolean isowner = false;
    /**
     * Starts at 3 and is overwritten from "extra:type_id", again with 3 when that extra is absent.
     */
    public static int institutiontype = 3;
    private FragmentTransaction transaction;

    // 切换标签对应的 Fragment
    public synchronized void replaceView(int tabType) {
        // Each switch uses a fresh transaction; hiding rather than removing keeps each fragment's
        // state.
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (tabType) {
            case TAB_TOTAL:
                // Each fragment is created and added only on the first visit to its tab; later
                // visits just show it.
                if (mStatisticalFragment == null) {
                    mStatisticalFragment = new OALogStatisticalFragment();
                    transaction.add(R.id.frameLayout, mStatisticalFragment);
                }
                mFragment = mStatisticalFragment;
                // Both the tab and its surrounding layout get the selected state, and the other
                // tab's pair is cleared.
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                break;

            case TAB_CUSTOMER:
                if (mOaLogListFragment == null) {
                    mOaLogListFragment = new OALogListFragment();
                    transaction.add(R.id.frameLayout, mOaLogListFragment);
                }
                mFragment = mOaLogListFragment;
                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                break;
        }

        transaction.show(mFragment);
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, at the cost of losing the change if that state is restored.
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("行事历").build();
        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);
        customerTabLay = findViewById(R.id.customerTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);
        msgtipstv = (TextView) findViewById(R.id.announcement_new_tips_tv);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        isowner = getIntent().getBooleanExtra("extra:isowner", false);
        mshop = getIntent().getParcelableExtra("extra:shop_detail");
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);

        // Opens on the list tab, so the statistics fragment is created only when its tab is first
        // chosen.
        replaceView(TAB_CUSTOMER);

        // With permission the title gets a right-side text action that goes to onClick; without it
        // the right image is hidden.
        if (mPermission) {
            setTitlemsg(true);
        } else {
            setTitlemsg(false);
        }

        mOaIndexPeopleListBiz = new OAIndexPeopleListBiz(new OAIndexPeopleListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String pagesize, List<OALogIndexBean> list, boolean userstype) {
                // pagesize carries the count for the banner: "4" becomes 4, is formatted into the
                // tip text and shown; "0" hides the banner; an empty value leaves the banner as it
                // was. The list and userstype are not used here.
                if (!TextUtils.isEmpty(pagesize)) {
                    int tips = Integer.valueOf(pagesize);

                    if (tips > 0) {
                        String message = String.format(getResources().getString(R.string.oa_message_tips_tv), tips);

                        msgtipstv.setText(message);
                        msgtipstv.setVisibility(View.VISIBLE);
                    } else {
                        msgtipstv.setVisibility(View.GONE);
                    }
                }
            }

            // A failure leaves the banner as it was.
            @Override
            public void onFailure(String message, int error_type) {

            }
        });
        mOaIndexPeopleListBiz.request("1000", "1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;

            case R.id.right_tv:

                // Passes the right-title action on to the list fragment only when it is attached.
                if (mOaLogListFragment != null && mOaLogListFragment.isAdded()) {
                    mOaLogListFragment.setaddpeople(mPermission);
                }
                break;

            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                break;

            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
            case R.id.announcement_new_tips_tv:

                // Tells the message list that it was opened from the log screen, using request
                // code 256.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("extra:from_where", OANewMessageListActivity.FROM_LOG);
                startActivityForResult(OANewMessageListActivity.class, bundle1, 256);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The statistics fragment exists only after its tab has been shown, hence the check.
        if (mStatisticalFragment != null && mStatisticalFragment.isAdded()) {
            mStatisticalFragment.setrefresh();
        }

        // Null until initialize has created it; after that, each resume refreshes the count.
        if (mOaIndexPeopleListBiz != null) {
            mOaIndexPeopleListBiz.request("1000", "1");
        }
    }

    public void setTitlemsg(boolean bool) {
        if (bool) {
            mTitleBuilder.setRightText("添加查看人")
                    .setRightOnClickListener(this);
        } else {
            mTitleBuilder.setRightIVVisible(false);
        }
    }
}
