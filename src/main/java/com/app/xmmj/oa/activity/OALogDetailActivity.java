/*
 * Shows one member's daily, weekly and monthly logs as three swipeable pages. findView reads the
 * member from "extra:log_people_info" and builds the title. initialize creates the three fragments
 * for that member and marks them as the user's own when the ids match. It also wires the tabs,
 * cursor and pager, and shows a new-entry tag for each period. Turning to a page hides its tag and
 * refreshes its fragment, and onResume refreshes the page in selectPs when the static isRefresh
 * flag is set.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.fragment.OALogDetailDailyFragment;
import com.app.xmmj.oa.fragment.OALogDetailMonthFragment;
import com.app.xmmj.oa.fragment.OALogDetailWeeklyFragment;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 个人日志综合信息
 */
public class OALogDetailActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

    private OALogIndexBean mIndexBean;
    private ImageView mDailyTag;
    private ImageView mWeekTag;
    private ImageView mMonthTag;
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    private OALogDetailDailyFragment mDailyFragment;
    private OALogDetailWeeklyFragment mWeeklyFragment;
    private OALogDetailMonthFragment mMonthFragment;
    /**
     * Lets onPageScrollStateChanged ignore its first callback with state 0.
     */
    private boolean isFirst=true;

    @Override
    protected void onCreate(Bundle bundle, String classTag) {
        setContentView(R.layout.oa_detail_activity);
    }

    @Override
    protected void findView() {

        // The caller must supply this extra; findView and initialize read its fields directly.
        mIndexBean= (OALogIndexBean) getIntent().getParcelableExtra("extra:log_people_info");

        // The title is "我的日志" when the shown member is the logged-in user; otherwise it is the
        // member's name plus "的日志".
        String title=App.getInstance().getUserInfo().member_id.equals(""+mIndexBean.member_id)?"我的日志":
                mIndexBean.member_name+"的日志";
        // With "extra:name" set, the title always uses the member's name and no search icon is
        // offered.
        if(getIntent().getBooleanExtra("extra:name",false)){
            String mTitle=mIndexBean.member_name+"的日志";
            new TitleBuilder(this)
                    .setLeftText(R.string.back)
                    .setLeftOnClickListener(this)
                    .setTitleText(mTitle)
                    .build();
        }else{
            new TitleBuilder(this)
                    .setLeftText(R.string.back)
                    .setLeftOnClickListener(this)
                    .setTitleText(title)
                    .setRightImage(R.drawable.log_search_icon)
                    .setRightOnClickListener(this)
                    .build();
        }

        mDailyTag= (ImageView) findViewById(R.id.daily_new_message_tag);
        mWeekTag= (ImageView) findViewById(R.id.week_new_message_tag);
        mMonthTag= (ImageView) findViewById(R.id.month_new_message_tag);
    }

    @Override
    protected void initialize() {
        String memberId=String.valueOf(mIndexBean.member_id);
        mDailyFragment=OALogDetailDailyFragment.newInstance(memberId);
        mWeeklyFragment=OALogDetailWeeklyFragment.newInstance(memberId);
        mMonthFragment=OALogDetailMonthFragment.newInstance(memberId);

        // Uses the same id comparison as the title: for the user's own logs, all three fragments
        // get setMine(true).
        if(App.getInstance().getUserInfo().member_id.equals(""+mIndexBean.member_id)){
            mDailyFragment.setMine(true);
            mWeeklyFragment.setMine(true);
            mMonthFragment.setMine(true);
        }
        mSlidePagerCommon=new SlidePagerCommon(this);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),R.id.daily_rb,
                R.id.week_rb,R.id.month_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),findViewById(R.id.daily_rl),
                findViewById(R.id.week_rl),findViewById(R.id.month_rl));
        mViewPage= (ViewPager) findViewById(R.id.pager_view);
        // The fragment order here fixes page indexes 0, 1 and 2, which onPageSelected,
        // onPageScrollStateChanged and onResume rely on.
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(),mViewPage,
                mDailyFragment,mWeeklyFragment,mMonthFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
        // Each tag shows only when the matching *_new field equals 1.
        mDailyTag.setVisibility(mIndexBean.day_new==1?View.VISIBLE:View.GONE);
        mWeekTag.setVisibility(mIndexBean.week_new==1?View.VISIBLE:View.GONE);
        mMonthTag.setVisibility(mIndexBean.month_new==1?View.VISIBLE:View.GONE);
    }




    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Selecting a page clears its new tag and reloads that fragment; the indexes follow the order
     * given to buildViewPager.
     */
    @Override
    public void onPageSelected(int position) {
        //选中之后
        if(position==0){
            //选中第一页
            mDailyTag.setVisibility(View.GONE);
            mDailyFragment.setRefresh();
        }else if(position==1){
            mWeekTag.setVisibility(View.GONE);
            mWeeklyFragment.setRefresh();

        }else if(position==2){
            mMonthTag.setVisibility(View.GONE);
            mMonthFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // selectPs keeps the current page index, which onResume reads. The scroll state value is
        // also compared with getCurrentItem.
        selectPs=mViewPage.getCurrentItem();
        if(state==0){
            //第一个
            if(isFirst){
                isFirst=false;
            }else{
                if(mViewPage.getCurrentItem()==state&&mDailyFragment.isVisible()){
                    mDailyTag.setVisibility(View.GONE);
                }
            }

        }else if(state==1){
            if(mViewPage.getCurrentItem()==state&&mWeeklyFragment.isVisible()){
                mWeekTag.setVisibility(View.GONE);
            }
        }else if(state==2){
            if(mViewPage.getCurrentItem()==state&&mMonthFragment.isVisible()){
                mMonthTag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The search button passes this member's id as "member_ids" to the search list.
        if(v.getId()==R.id.right_iv){
            //跳转日志搜索
            Intent intent=new Intent(this,OALogSearchListActivity.class);
            intent.putExtra("member_ids",""+mIndexBean.member_id);
            startActivity(intent);
        }else if(v.getId()==R.id.left_tv){
            finish();
        }
    }

    /**
     * Static, so it can be set without a reference to this screen; onResume consumes it once and
     * resets it.
     */
    public static boolean isRefresh; //标记是否刷新
    /**
     * Updated only in onPageScrollStateChanged, so it holds the page that was current at the last
     * scroll-state change, starting at 0.
     */
    private int selectPs=0;
    @Override
    protected void onResume() {
        super.onResume();
        if(isRefresh){
            isRefresh=false;
            //刷新
            if(selectPs==0){
                mDailyFragment.setRefresh();
            }else if(selectPs==1){
                mWeeklyFragment.setRefresh();
            }else if(selectPs==2){
                mMonthFragment.setRefresh();
            }
        }
    }


}
