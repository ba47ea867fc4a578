/*
 * Two-tab screen of new-friend suggestions, with one fragment per page and SlidePagerCommon
 * linking a radio group, a moving cursor and a ViewPager. Selecting a page, or receiving a
 * friend-added or friend-deleted broadcast, calls setRefresh on the matching fragment. Leaving by
 * the back key or the left title button sets RESULT_OK before finishing.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.xmmj.R;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.fragment.NewFriendFromHuPaFragment;
import com.app.xmmj.fragment.NewFriendFromPhoneFragment;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 新朋友搜索列表
 */
public class NewFriendsListActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Holds the last scroll state from onPageScrollStateChanged, not the selected page.
     */
    private int selectPs = 0;
    public static boolean isRefresh = false;

    private NewFriendFromHuPaFragment mHuPaFragment;
    private NewFriendFromPhoneFragment mPhoneFragment;
    private SlidePagerCommon mSlidePagerCommon;

    private ViewPager mViewPage;

    private ImageView img_back;
    private View layout_head;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_listview);
    }

    @Override
    protected void findView() {

        // Both title buttons use this activity as listener, and onClick tells them apart by
        // left_iv and right_iv.
        new TitleBuilder(this)
                .setTitleText("新朋友")
                .setRightImage(R.drawable.oa_icon_newphoto)
                .setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this)
                .setRightOnClickListener(this)
                .build();

    }

    @Override
    protected void initialize() {
        mHuPaFragment = new NewFriendFromHuPaFragment();
        mPhoneFragment = new NewFriendFromPhoneFragment();

        mSlidePagerCommon = new SlidePagerCommon(this);
        // Radio ids and cursor cells are listed in the same order as the fragments given to
        // buildViewPager, so the first entry of each maps to page 0.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.from_hupa_rb, R.id.from_contacts_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.from_hupa_rl), findViewById(R.id.from_contacts_rl));

        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mHuPaFragment, mPhoneFragment);
        // The listener is registered through SlidePagerCommon, which owns the ViewPager's
        // page-change handling.
        mSlidePagerCommon.setOnPageChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.right_iv:
                startIntent(CommunicationAddFriendActivity.class);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, so repeats from a held key do not finish the
        // screen twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return false;
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        switch (type) {
            case BroadCastCode.PHONE_RECOMMAND_ADD_FRIEND:
                // The isVisible checks keep setRefresh from running on a fragment that is not
                // currently added and shown. Page 0 is refreshed when it is current, otherwise the
                // phone page is refreshed if it is visible.
                if (mViewPage.getCurrentItem() == 0 && mHuPaFragment.isVisible()) {
                    mHuPaFragment.setRefresh();
                } else {
                    if (mPhoneFragment.isVisible()) {
                        mPhoneFragment.setRefresh();
                    }
                }
                break;
            case BroadCastCode.DELETE_FRIEND_BROADCAST:
                // Handled the same way as the friend-added broadcast.
                if (mViewPage.getCurrentItem() == 0 && mHuPaFragment.isVisible()) {
                    mHuPaFragment.setRefresh();
                } else {
                    if (mPhoneFragment.isVisible()) {
                        mPhoneFragment.setRefresh();
                    }
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Runs each time a page becomes selected, so switching back to a tab reloads it.
        if (i == 0) {
            mHuPaFragment.setRefresh();
        } else if (i == 1) {
            mPhoneFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        selectPs = i;
    }

}
