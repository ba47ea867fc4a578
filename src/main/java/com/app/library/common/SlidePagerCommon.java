/*
 * Keeps a ViewPager, a list of RadioButtons and an optional cursor image in step: checking a radio
 * turns the pager to the page with the same index, and selecting a page checks that radio and
 * animates the cursor under it. Calls must come in order: addSlideRadioId first, since every
 * buildViewPager overload throws without radios, and addCursor before buildViewPager if the
 * cursor's starting matrix should be set. Page events are also passed on to one optional outside
 * listener.
 */
package com.app.library.common;

import android.app.Activity;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.library.adapter.FragmentViewPagerAdapter;
import com.app.library.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动viewpager,RadioButton带动画
 */
public class SlidePagerCommon implements
        android.support.v4.view.ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {

    private ViewPager mSlidePager;
    private Activity mContext;
    private ImageView mCursorIv;
    /**
     * Screen width divided by the page count, set by buildViewPager; e.g. 1080 px over 3 pages
     * gives 360. Used for the cursor's starting shift and the scroll offset.
     */
    private int mOffset = 0;

    private ViewPager.OnPageChangeListener mChangeListener;
    /**
     * Radios in page order: radio i stands for page i.
     */
    private List<RadioButton> mSlideRadios = new ArrayList<RadioButton>();
    /**
     * Views whose left edges slideCursor uses as cursor positions; filled with the radios by
     * addSlideRadioId and replaced by the varargs addCursor.
     */
    private List<View> mSlideViews = new ArrayList<View>();
    HorizontalScrollView mScrollView;
    /**
     * True only after the List overload of buildViewPager, which makes page changes also scroll
     * mScrollView when one is set.
     */
    private boolean isUnkonwBtnNum = false;

    /**
     * Page the cursor was last moved to, where the next animation starts; begins at 0.
     */
    private int lastIndex = 0;

    public SlidePagerCommon(Activity context) {
        this.mContext = context;
    }

    /**
     * 添加控制RadioButton的滑动标识
     *
     * @param resIds 控制为RadioButton的id
     */
    public void addSlideRadioId(RadioGroup radioGroup, Integer... resIds) {

        // With this listener set, any check in the group, including the one made in
        // onPageSelected, reaches onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);

        isUnkonwBtnNum = false;

        for (Integer resId : resIds) {
            if (mSlideRadios.contains(resId)) {
                throw new IllegalArgumentException("the same to tag for resId");
            }

            // Looked up in the activity's current layout; an id whose view is not a RadioButton
            // makes this cast throw.
            RadioButton radioButton = (RadioButton) mContext.findViewById(resId);
            mSlideRadios.add(radioButton);
            mSlideViews.add(radioButton);
        }
    }

    /**
     * 使用fragment创建ViewPager
     * @param manager          fragment管理器
     * @param viewPager          ViewPager
     * @param fragments        参与的fragment
     */
    public void buildViewPager(FragmentManager manager, ViewPager viewPager, Fragment... fragments) {
        this.mSlidePager = viewPager;

        isUnkonwBtnNum = false;

        // Throws when addSlideRadioId has not added any radios.
        if (mSlideRadios.size() == 0) {
            throw new IllegalArgumentException("build views fail, please checked!");
        }
        this.mSlidePager.setAdapter(new FragmentViewPagerAdapter(manager, fragments));
        this.mSlidePager.setOnPageChangeListener(this);
        // Marks the first radio as checked to match page 0.
        mSlideRadios.get(0).setChecked(true);
        this.mSlidePager.setOffscreenPageLimit(fragments.length);
        // 获得分辨率宽
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Zero fragments make this integer division throw ArithmeticException.
        mOffset = dm.widthPixels / fragments.length;
        Matrix matrix = new Matrix();
        matrix.postTranslate(this.mOffset, 0);
        // Only applied if addCursor ran earlier.
        if(mCursorIv != null) mCursorIv.setImageMatrix(matrix);
    }

    /**
     * 创建view的ViewPager
     *
     * @param slidePager ViewPager
     * @param views      需要滑动的view
     */
    public void buildViewPager(ViewPager slidePager, View... views) {
        this.mSlidePager = slidePager;

        isUnkonwBtnNum = false;

        if (mSlideRadios.size() == 0) {
            throw new IllegalArgumentException("build views fail, please checked!");
        }
        this.mSlidePager.setAdapter(new ViewPagerAdapter(views));
        this.mSlidePager.setOnPageChangeListener(this);
        mSlideRadios.get(0).setChecked(true);
        // 获得分辨率宽
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mOffset = dm.widthPixels / views.length;
        Matrix matrix = new Matrix();
        matrix.postTranslate(this.mOffset, 0);
        if(mCursorIv != null) mCursorIv.setImageMatrix(matrix);
    }

    /**
     * 创建view的ViewPager
     * 主要用于数组较多时候
     * @param slidePager  ViewPager
     * @param slideViews  需要在ViewPager滑动的控件
     */
    public void buildViewPager(ViewPager slidePager, List<View> slideViews) {
        this.mSlidePager = slidePager;

        // Switches onPageSelected over to unkonwSlideCursor.
        isUnkonwBtnNum = true;

        if (mSlideRadios.size() == 0) {
            throw new IllegalArgumentException("build views fail, please checked!");
        }
        this.mSlidePager.setAdapter(new ViewPagerAdapter(slideViews));
        this.mSlidePager.setOnPageChangeListener(this);
        mSlideRadios.get(0).setChecked(true);
        // 获得分辨率宽
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mOffset = dm.widthPixels / slideViews.size();
        Matrix matrix = new Matrix();
        matrix.postTranslate(this.mOffset, 0);
        if(mCursorIv != null) mCursorIv.setImageMatrix(matrix);
    }

    /**
     * 添加滑动光标
     *
     * @param cursorIv 表示滑动位置的Image
     */
    public void addCursor(ImageView cursorIv) {
        this.mCursorIv = cursorIv;
    }

    /**
     * 添加滑动光标
     * @param cursorIv  表示滑动位置的图标
     * @param views     执行滑动控制的view，必须按照给定顺序
     */
    public void addCursor(ImageView cursorIv, View... views) {
        this.mCursorIv = cursorIv;
        // Drops what addSlideRadioId put here, so from now on the cursor follows these views
        // instead of the radios.
        mSlideViews.clear();
        // 获取每个模块的操作
        for (final View view : views) {

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time; buildViewPager must have run so that
                    // mSlidePager is set.
                    mSlidePager.setCurrentItem(mSlideViews.indexOf(view), true);
                }
            });
            mSlideViews.add(view);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one listener is kept; a later call replaces it.
        mChangeListener = listener;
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
        // Needs at least as many radios as pages, or this throws IndexOutOfBoundsException.
        // Checking the radio reaches onCheckedChanged, which asks the pager for the page it is
        // already on.
        mSlideRadios.get(position).setChecked(true);

        // 滑动光标特效
        if (isUnkonwBtnNum){
            unkonwSlideCursor(position);
        }else{
            slideCursor(position);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the radio by id; the first match wins, and an id not in mSlideRadios leaves the
        // page unchanged.
        for (int i = 0; i < mSlideRadios.size(); ++i) {
            if (mSlideRadios.get(i).getId() == checkedId) {
                mSlidePager.setCurrentItem(i, true);
                break;
            }
        }
    }

    public void slideCursor(int position){

        // With no cursor, lastIndex is not updated either, so a cursor added later animates from
        // the first view.
        if(mCursorIv == null) return;

        Animation animation = null;
        switch (position) {
            case 0:
                // TranslateAnimation x values are offsets from the cursor's laid-out position;
                // e.g. with view lefts 0, 360 and 720, moving from page 2 to page 1 animates from
                // 720 to 360.
                animation = new TranslateAnimation(mSlideViews.get(lastIndex).getLeft(), 0, 0, 0);
                break;
            default:
                if (position == mSlideViews.size() - 1) {
                    animation = new TranslateAnimation(mSlideViews.get(lastIndex).getLeft(),
                            mSlideViews.get(position).getLeft(), 0, 0);
                } else {
                    animation = new TranslateAnimation(mSlideViews.get(lastIndex).getLeft(),
                            mSlideViews.get(position).getLeft(), 0, 0);
                }
                break;
        }
        lastIndex = position;
        // Fill-after keeps the cursor at its end point, which matches the start point the next
        // move reads through lastIndex.
        animation.setFillAfter(true);
        animation.setDuration(250);
        mCursorIv.startAnimation(animation);
    }

    /**
     * Like slideCursor, but takes positions from the radios' left edges and, when mScrollView is
     * set, also scrolls the tab strip.
     */
    private void unkonwSlideCursor(int position){

        if(mCursorIv == null) return;

        Animation animation = null;
        switch (position) {
            case 0:
                // mScrollView is never assigned in this class; without one the tabs are not
                // scrolled.
                if (mScrollView != null) mScrollView.smoothScrollTo(mSlideRadios.get(position).getLeft(), 0);
                animation = new TranslateAnimation(mSlideRadios.get(lastIndex).getLeft(), 0, 0, 0);
                break;
            default:
                if (position == mSlideRadios.size() - 1) {
                    // Scrolls to the last radio's right edge, toward the end of the strip.
                    if (mScrollView != null) mScrollView.smoothScrollTo(mSlideRadios.get(position).getRight(), 0);
                    animation = new TranslateAnimation(mSlideRadios.get(lastIndex).getLeft(),
                            mSlideRadios.get(position).getLeft(), 0, 0);
                } else {
                    if (mScrollView != null) {
                        if (position >= 2) {
                            // Keeps the radio two places back at the left edge, shifted by half a
                            // page width; e.g. position 4, radio 2's left at 300 and mOffset 120
                            // scroll to 360.
                            mScrollView.smoothScrollTo(mSlideRadios.get(position-2).getLeft()+mOffset/2, 0);
                        }else {
                            // Position 1, when it is not the last, scrolls back to the first
                            // radio.
                            mScrollView.smoothScrollTo(mSlideRadios.get(0).getLeft(), 0);
                        }
                    }

                    animation = new TranslateAnimation(mSlideRadios.get(lastIndex).getLeft(),
                            mSlideRadios.get(position).getLeft(), 0, 0);
                }
                break;
        }
        lastIndex = position;
        animation.setFillAfter(true);
        animation.setDuration(250);
        mCursorIv.startAnimation(animation);
    }

    public int getCurrentSelectId(){
        // Returns the current page index, which is also its radio's index in mSlideRadios;
        // mSlidePager is null before buildViewPager.
        return mSlidePager.getCurrentItem();
    }
}
