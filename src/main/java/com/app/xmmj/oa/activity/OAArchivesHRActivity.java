/*
 * Hosts two member-list fragments in a swipeable pager, one created with ZAIZHI and one with
 * LIZHI. Page changes update currentTab and highlight the matching count label. A keyboard search
 * is sent only to the fragment for currentTab. updateTitle is public so the count labels can be
 * filled in from outside this class.
 */
package com.app.xmmj.oa.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.oa.fragment.OAOnLineMemberFragment;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 人事档案主页
 */
public class OAArchivesHRActivity extends BaseFragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    private OAOnLineMemberFragment mDailyFragment;
    private OAOnLineMemberFragment mWeeklyFragment;
    private ImageView mDailyTag;
    private ImageView mWeekTag;
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    /**
     * Tab keys passed to the fragments and stored in currentTab. Note that ZAIZHI (1) belongs to
     * page 0 and LIZHI (0) to page 1.
     */
    private int ZAIZHI = 1;
    private int LIZHI = 0;
    /**
     * Starts at ZAIZHI to match the first page; only onPageSelected changes it.
     */
    private int currentTab = ZAIZHI;
    private TextView tv_online, tv_offline;
    /**
     * Highlight and normal text colours, resolved once in findView and swapped between the two
     * count labels.
     */
    private int selCl, unselCl;
    private EditText search;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_archives_hr);
    }

    @Override
    protected void findView() {
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        selCl = ContextCompat.getColor(mContext, R.color.blue_txt);
        unselCl = ContextCompat.getColor(mContext, R.color.commo_text_color);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).setTitleText("\u4eba\u4e8b\u6863\u6848")
                .setTitleLineVisible(false).build();
        mDailyTag = (ImageView) findViewById(R.id.daily_new_message_tag);
        mWeekTag = (ImageView) findViewById(R.id.week_new_message_tag);
        // mDailyFragment is passed to the pager first, which is why onPageSelected maps page 0 to
        // ZAIZHI.
        mDailyFragment = OAOnLineMemberFragment.newInstance(ZAIZHI);
        mWeeklyFragment = OAOnLineMemberFragment.newInstance(LIZHI);
        mSlidePagerCommon = new SlidePagerCommon(this);
        mSlidePagerCommon.addSlideRadioId(
                (RadioGroup) findViewById(R.id.radio_group), R.id.daily_rb,
                R.id.week_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.daily_rl), findViewById(R.id.week_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(),
                mViewPage, mDailyFragment, mWeeklyFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_offline = (TextView) findViewById(R.id.tv_offline);
        search = (EditText)findViewById(R.id.search);
        // Reacts only to the IME search action: it hides the keyboard, then searches with the
        // current text in the fragment of the active tab.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean defult = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    if (currentTab == ZAIZHI) {
                        mDailyFragment.searchData(search.getText().toString());
                    } else {
                        mWeeklyFragment.searchData(search.getText().toString());
                    }
                    defult = true;
                }
                // Returning true only for search consumes that action; other editor actions are
                // left to default handling.
                return defult;
            }
        });
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Page 0 selects ZAIZHI; every other page index selects LIZHI. The label colours are
        // swapped to match.
        if (arg0 == 0) {
            currentTab = ZAIZHI;
            tv_online.setTextColor(selCl);
            tv_offline.setTextColor(unselCl);
        } else {
            currentTab = LIZHI;
            tv_online.setTextColor(unselCl);
            tv_offline.setTextColor(selCl);
        }

    }

    /**
     * Any tab value other than ZAIZHI updates the offline label. The count is put into a formatted
     * string resource.
     */
    public void updateTitle(int tab, String count) {
        if (tab == ZAIZHI) {
            tv_online.setText(mContext.getString(R.string.oa_archives_online, count + ""));
        } else {
            tv_offline.setText(mContext.getString(R.string.oa_archives_offline, count + ""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The keyboard is hidden before finishing, so it does not stay open over the previous
            // screen.
            case R.id.left_iv:
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                finish();
                break;
            default:
                break;
        }
    }
}
