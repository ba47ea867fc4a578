/*
 * Hosts a two-page picker: one page lists items the user created, the other items they joined,
 * each held by its own fragment inside a ViewPager that SlidePagerCommon drives. Selecting a page,
 * by swiping or through setRefresh, recolors the tab labels and asks that page's fragment to
 * reload. Resuming the screen reloads both lists, while the add-home broadcast reloads only the
 * created list. The shop item passed in the intent is exposed through getmSelectBean, and public
 * setters toggle the red-dot badges. The title's right action opens the creation screen only for
 * verified accounts, and a shared popup reports functions that are not open yet.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.CreateOAListActivity;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.fragment.MyCreateOAListFragment;
import com.app.xmmj.fragment.MyJoinOAListFragment;
import com.app.xmmj.group.activity.CreateGroupActivity;
import com.app.xmmj.shop.activity.CompanyInitActivity;
import com.app.xmmj.shop.activity.MyShopInitActivity;
import com.app.xmmj.shop.activity.NewsInitActivity;
import com.app.xmmj.shop.activity.OfficeInitActivity;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.PopupView;

/**
 * 主页我的列表
 */
public class MyMasterSelectActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, View.OnClickListener {
    private TitleBuilder mTitleBuilder;
    private TextView mCreateTv, mJoinTv;
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    private MyCreateOAListFragment mMyCreateOAListFragment;
    private MyJoinOAListFragment mMyJoinOAListFragment;
    private ImageView mCreateTag, mJoinTag;//创建和加入的红点
    private int selectPs = 0;
    private boolean isFirst = true;
    private BelowView mBelowView;
    private ListView mBelowList;
    private PopupView mNoOpenFunctionView;
    private TextView mSureTv;
    /**
     * Shop item read from the launching intent in initialize and returned unchanged by
     * getmSelectBean.
     */
    private MyShopsBean mSelectBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.fragment_my_master_list);
    }

    @Override
    protected void findView() {
        mCreateTv = (TextView) findViewById(R.id.mine_create_type_title_tv);
        mJoinTv = (TextView) findViewById(R.id.mine_join_type_title_tv);
        mCreateTag = (ImageView) findViewById(R.id.my_create_new_message_tag);
        mJoinTag = (ImageView) findViewById(R.id.my_join_type_new_message_tag);
    }

    @Override
    protected void initialize() {
        // getParcelableExtra returns null when the key is absent, so getmSelectBean can return
        // null.
        mSelectBean = (MyShopsBean) getIntent().getParcelableExtra("extra:shop_item");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setTitleText("请选择");
        // The back image and the right text "新建" (new) both route to this activity's onClick,
        // which tells them apart by the ids left_iv and right_tv.
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this);
        mTitleBuilder.setLeftTVVisibe(false);
        mTitleBuilder.setRightText("新建").setRightOnClickListener(this);
        mTitleBuilder.build();
        mMyCreateOAListFragment = new MyCreateOAListFragment();
        mMyJoinOAListFragment = new MyJoinOAListFragment();
        mSlidePagerCommon = new SlidePagerCommon(this);
        // Views are passed created-first and joined-second, the same order as the fragments given
        // to buildViewPager, so index 0 means the created list and index 1 the joined list
        // throughout this class.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.mine_create_rb, R.id.mine_join_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.mine_create_rl), findViewById(R.id.mine_join_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mMyCreateOAListFragment,mMyJoinOAListFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
        mSlidePagerCommon.onPageSelected(0);
        // The popup is built here so that later click and item handlers can call showView or
        // dismissView on it.
        noOpenFounction();
    }

    public MyShopsBean getmSelectBean() {
        return mSelectBean;
    }

    /**
     * Moves the tabs, cursor and pager to the given position, then reloads that page's fragment.
     * Any position other than 0 reloads the joined list, so setRefresh(1) and setRefresh(2) both
     * call mMyJoinOAListFragment.setRefresh().
     */
    public void setRefresh(int position) {
        mSlidePagerCommon.onPageSelected(position);
        mSlidePagerCommon.slideCursor(position);
        mViewPage.setCurrentItem(position);
        if(position==0){
            mMyCreateOAListFragment.setRefresh();
        }else {
            mMyJoinOAListFragment.setRefresh();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 do anything here; any other value recolors nothing and refreshes
        // nothing.
        changetabview(position);
        if (position == 0) {
            mMyCreateOAListFragment.setRefresh();
        } else if (position == 1) {
            mMyJoinOAListFragment.setRefresh();
        }
    }

    /**
     * The active tab's text takes comunication_sib_color and the other tab's text reverts to
     * commo_text_color, so only one label is highlighted at a time.
     */
    private void changetabview(int position) {
        if (position == 0) {
            mCreateTv.setTextColor(getResources().getColor(R.color.comunication_sib_color));
            mJoinTv.setTextColor(getResources().getColor(R.color.commo_text_color));
        } else if (position == 1) {
            mJoinTv.setTextColor(getResources().getColor(R.color.comunication_sib_color));
            mCreateTv.setTextColor(getResources().getColor(R.color.commo_text_color));
        }
    }

    @Override
    public void onResume() {
        // Both lists reload each time the screen returns to the foreground, including after
        // screens started from here close.
        super.onResume();
        mMyCreateOAListFragment.setRefresh();
        mMyJoinOAListFragment.setRefresh();
    }

    /**
     * Hides the dot with GONE rather than INVISIBLE, so it also gives up its layout space.
     */
    public void setJoinTag(boolean showTag) {
        if (showTag) {
            mJoinTag.setVisibility(View.VISIBLE);
        } else {
            mJoinTag.setVisibility(View.GONE);
        }
    }

    public void setCreateTag(boolean showTag) {
        if (showTag) {
            mCreateTag.setVisibility(View.VISIBLE);
        } else {
            mCreateTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.mine_create_type_title_tv:
                mSlidePagerCommon.onPageSelected(0);
                break;
            case R.id.mine_join_type_title_tv:
                mSlidePagerCommon.onPageSelected(1);
                break;
            case R.id.right_tv:
                // Creation needs the stored auth flag to equal 1. Any other value shows a toast
                // asking the user to complete real-name verification first.
                if(DaoSharedPreferences.getInstance().getAuth()==1){
                    startActivity(new Intent(this, CreateOAListActivity.class));
                }else {
                    ToastUtil.show(this,"请先实名认证");
                }

                break;
            // This is the confirm button inside the not-open popup; noOpenFounction wires it to
            // this handler.
            case R.id.sure:
                mNoOpenFunctionView.dismissView();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of calling super.onBackPressed.
        finish();
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // Only the created list reloads for this broadcast. The joined list waits for onResume or
        // a page change.
        if (type == BroadCastCode.ADD_MY_HOME_SUCESS) {
            mMyCreateOAListFragment.setRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mBelowList) {
            // Positions 2, 6 and 7 show the not-open popup anchored on the pager's focused child.
            // Positions 0, 1, 3, 4 and 5 start their setup screens. The below view is dismissed
            // afterwards for every position, including any outside 0 to 7.
            switch (position) {
                case 0:
                    startActivity(new Intent(this, MyShopInitActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(this, CompanyInitActivity.class));
                    break;
                case 2:
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());
                    break;
                case 3:
                    startActivity(new Intent(this, OfficeInitActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(this, NewsInitActivity.class));
                    break;
                case 5:
                    startActivity(new Intent(this, CreateGroupActivity.class));
                    break;
                case 6:
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());
                    break;
                case 7:
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());
                    break;
            }
            mBelowView.dismissBelowView();
        }
    }

    private void noOpenFounction() {
        // Inflated with a null parent, so the popup's root layout params are not resolved against
        // any container.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_no_open_function, null);
        mNoOpenFunctionView = new PopupView(this, contentView);
        mSureTv = (TextView) contentView.findViewById(R.id.sure);
        mSureTv.setOnClickListener(this);
    }
}
