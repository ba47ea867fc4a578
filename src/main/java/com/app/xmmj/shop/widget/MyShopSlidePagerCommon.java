package com.app.xmmj.shop.widget;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.library.adapter.FragmentViewPagerAdapter;
import com.app.library.utils.ScreenUtil;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.MyShopOrderType;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs made from a list of MyShopOrderType (name, unread count) over a ViewPager of fragments:
 * one radio button per tab, a quarter of the screen wide, in a sideways scrolling strip; checking
 * a tab shows its page, paging checks its tab and slides the cursor under it.
 */
public class MyShopSlidePagerCommon implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private Activity mContext;
    private ViewPager mSlidePager;
    private HorizontalScrollView mScrollView;
    private ImageView mCursorIv;
    private ViewPager.OnPageChangeListener mChangeListener;
    private final List<RadioButton> mSlideRadios = new ArrayList<>();
    private final List<MyShopOrderType> mTabs = new ArrayList<>();
    /** Width of one tab. */
    private int mOffset;
    /**
     * Tab the cursor last moved to, and the start of its next slide. Starts at 0, the tab
     * buildViewPager checks first.
     */
    private int lastIndex = 0;

    public MyShopSlidePagerCommon(Activity context) {
        mContext = context;
    }

    /**
     * Adds one radio button per tab to the group, in list order (page n is tab n).
     */
    public void addSlideRadioId(RadioGroup group, List<MyShopOrderType> list, HorizontalScrollView scrollView) {
        group.setOnCheckedChangeListener(this);
        mScrollView = scrollView;
        // A 1080 px screen gives 270 px tabs, so four show at once.
        mOffset = ScreenUtil.getInstance().getScreenWidth() / 4;
        for (int i = 0; i < list.size(); i++) {
            RadioButton button = (RadioButton) LayoutInflater.from(mContext)
                    .inflate(R.layout.my_shop_slide_radio_button, group, false);
            // A fresh id per button lets onCheckedChanged find its index. View.generateViewId
            // needs API 17.
            button.setId(View.generateViewId());
            group.addView(button, mOffset, ViewGroup.LayoutParams.MATCH_PARENT);
            mSlideRadios.add(button);
            mTabs.add(list.get(i));
            // Texts are set as buttons are added, so unread counts can be set even before the
            // pager is built.
            showTab(i);
        }
    }

    /**
     * Shows a tab's unread count after its name, e.g. "待付款(3)"; empty or "0" shows the name only.
     */
    public void setUnreadNum(int index, String unreadNum) {
        // An index with no tab is ignored.
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        mTabs.get(index).unreadNum = unreadNum;
        showTab(index);
    }

    private void showTab(int index) {
        MyShopOrderType tab = mTabs.get(index);
        String text = tab.name == null ? "" : tab.name;
        if (!TextUtils.isEmpty(tab.unreadNum) && !"0".equals(tab.unreadNum)) {
            text = text + "(" + tab.unreadNum + ")";
        }
        mSlideRadios.get(index).setText(text);
    }

    public void addCursor(ImageView imageView) {
        mCursorIv = imageView;
    }

    public void buildViewPager(FragmentManager manager, ViewPager slidePager, Fragment... fragments) {
        // Tabs must be added first. Page n is tab n, so fragments must follow the tab list's order
        // and count.
        if (mSlideRadios.size() == 0) {
            throw new IllegalArgumentException("build views fail, please checked!");
        }
        mSlidePager = slidePager;
        mSlidePager.setAdapter(new FragmentViewPagerAdapter(manager, fragments));
        // This replaces any listener already on the pager. Other listeners go through
        // setOnPageChangeListener, which gets every callback.
        mSlidePager.setOnPageChangeListener(this);
        // Checking the first tab runs onCheckedChanged and moves the pager to page 0.
        mSlideRadios.get(0).setChecked(true);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mChangeListener = listener;
    }

    /**
     * Only valid after buildViewPager; before it, the pager is null.
     */
    public int getCurrentSelectId() {
        return mSlidePager.getCurrentItem();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mChangeListener != null) {
            mChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mChangeListener != null) {
            mChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mChangeListener != null) {
            mChangeListener.onPageSelected(position);
        }
        // The pager is already on this page, so the check's setCurrentItem does not fire
        // onPageSelected again.
        mSlideRadios.get(position).setChecked(true);
        slideCursor(position);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < mSlideRadios.size(); ++i) {
            if (mSlideRadios.get(i).getId() == checkedId) {
                if (mSlidePager != null) {
                    mSlidePager.setCurrentItem(i, true);
                }
                return;
            }
        }
    }

    private void slideCursor(int newIndex) {
        if (mScrollView != null) {
            // Keeps the chosen tab near the middle of the strip.
            int target = newIndex >= 2 ? mSlideRadios.get(newIndex - 2).getLeft() + mOffset / 2 : 0;
            // With 270 px tabs, tab 4 scrolls to tab 2's left, 540, plus 135, giving 675. Tabs 0
            // and 1 scroll to the start.
            mScrollView.smoothScrollTo(target, 0);
        }
        if (mCursorIv == null) {
            return;
        }
        // Deltas are relative to the cursor's laid-out place, so it lines up when it sits at the
        // first tab's left. fillAfter keeps it at the end point.
        Animation animation = new TranslateAnimation(mSlideRadios.get(lastIndex).getLeft(),
                mSlideRadios.get(newIndex).getLeft(), 0, 0);
        lastIndex = newIndex;
        animation.setFillAfter(true);
        animation.setDuration(250);
        mCursorIv.startAnimation(animation);
    }
}
