/*
 * Keeps a row of radio buttons (or other tab views) and a ViewPager in step, and animates an
 * optional cursor image under the selected tab. Tabs must be registered with an addSlideRadioId
 * overload before any buildViewPager call, which throws on an empty tab list. Tab index i is page
 * i throughout. Selecting a page checks its radio, and checking a radio moves the pager. The
 * isUnkonwBtnNum flag picks the cursor routine. The dynamic path also scrolls a
 * HorizontalScrollView so the chosen tab stays visible.
 */
package com.app.xmmj.widget;

import android.app.Activity;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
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
import com.app.library.adapter.ViewPagerAdapter;
import com.app.library.utils.ScreenUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.RecommendSubClass;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示多个viewpager，单击相应页面关联radio按钮，并修改样式
 */
public class HomeSlidePagerCommon implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Activity used to find radios by id, inflate tab layouts and read display metrics.
     */
    private Activity mContext;

    private int mOffset = 0;// 动画图片偏移量

    private ViewPager mSlidePager;

    /**
     * Tabs in page order; both onPageSelected and onCheckedChanged rely on index i matching page
     * i.
     */
    private List<RadioButton> mSlideRadios = new ArrayList<>();
    /**
     * Views whose left edges slideCursor animates between; filled by the varargs addSlideRadioId
     * or replaced wholesale by addCursor(views).
     */
    private List<View> mSlideViews = new ArrayList<>();

    /**
     * Optional listener that receives every pager callback before this class reacts.
     */
    private ViewPager.OnPageChangeListener mChangeListener;

    private ImageView mCursorIv;

    /**
     * Every build method overwrites this flag, so the last call decides which cursor routine
     * onPageSelected uses.
     */
    private boolean isUnkonwBtnNum = false;// 是否是动态btn数量
    /**
     * The next cursor animation starts from the left edge of the tab at this index.
     */
    private int lastIndex = 0;// 用于记录上一次选中的btn

    /**
     * Only set by the list-based addSlideRadioId, and unkonwSlideCursor scrolls it, so the dynamic
     * path needs that overload.
     */
    HorizontalScrollView mScrollView;

    public HomeSlidePagerCommon(Activity context) {
        mContext = context;
    }

    /**
     * 添加点击事件
     *
     * @param radioGroup
     * @param resIds
     */
    public void addSlideRadioId(RadioGroup radioGroup, Integer... resIds) {
        // Registered first so that checking a radio later, as the build methods do, already
        // reaches onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
        isUnkonwBtnNum = false;
        for (Integer res : resIds) {
            if (mSlideRadios.contains(res)) {
                throw new IllegalArgumentException("the same to tag for resId");
            }
            // Ids must belong to the activity's layout; the found view is cast to RadioButton.
            RadioButton button = (RadioButton) mContext.findViewById(res);
            mSlideRadios.add(button);
            // The same buttons double as cursor anchors unless addCursor(views) later replaces
            // them.
            mSlideViews.add(button);
        }
    }

    /**
     * 添加点击事件
     */
    public void addSlideRadioId(RadioGroup tag, List<RecommendSubClass> list, HorizontalScrollView view) {
        tag.setOnCheckedChangeListener(this);
        isUnkonwBtnNum = true;
        mScrollView = view;

        // 计算屏幕宽度并设置按钮宽度
        mOffset = ScreenUtil.getInstance().getScreenWidth() / 3;
        // 加载布局
        for (int i = 0; i < list.size(); i++) {
            // Each tab comes from its own inflation of the layout.
            View view1 = LayoutInflater.from(mContext).inflate(R.layout.home_recommend_radiobutton, null);
            RadioButton button = (RadioButton) view1.findViewById(R.id.radio_btn);
            button.setText(list.get(i).class_name);
            // The numeric class_id becomes the view id so onCheckedChanged can map checkedId back
            // to an index. A non-numeric id throws NumberFormatException.
            button.setId(Integer.parseInt(list.get(i).class_id));

            // Each tab is one third of the screen wide, so three fit on screen and more overflow
            // into the scroll view.
            tag.addView(button, mOffset, ViewGroup.LayoutParams.MATCH_PARENT);
            mSlideRadios.add(button);
        }
    }

    /**
     * 添加多个viewpager切换
     *
     * @param manager
     * @param slidePager
     * @param fragment
     */
    public void buildViewPager(FragmentManager manager, ViewPager slidePager, Fragment... fragment) {
        mSlidePager = slidePager;
        isUnkonwBtnNum = false;
        // Tabs must already be registered; the same guard appears in each build overload.
        if (mSlideRadios.size() == 0) {
            throw new IllegalArgumentException("build views fail, please checked!");
        }

        // Fragments are paged in argument order, so fragment i pairs with radio i.
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(manager, fragment);
        mSlidePager.setAdapter(adapter);
        // This object becomes the pager's listener; callers wanting callbacks pass theirs through
        // setOnPageChangeListener here instead.
        mSlidePager.setOnPageChangeListener(this);
        // Checking the first radio fires onCheckedChanged, which moves the pager to page 0.
        mSlideRadios.get(0).setChecked(true);

        // 计算屏幕宽度并设置按钮宽度
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int length = metric.widthPixels;
        // One slot per page, e.g. 1080 px over 3 fragments gives 360. Zero fragments divides by
        // zero.
        mOffset = length / fragment.length;

        // imageview设置平移，使下划线平移到初始位置（平移一个offset）
        Matrix matrix = new Matrix();
        // Shifts the cursor image by one slot. It only applies if addCursor ran before this call.
        matrix.postTranslate(mOffset, 0);
        if (mCursorIv != null) {
            mCursorIv.setImageMatrix(matrix);
        }
    }

    /**
     * 添加多个viewpager切换
     *
     * @param view
     * @param views
     */
    public void buildViewPager(ViewPager view, View... views) {
        mSlidePager = view;
        isUnkonwBtnNum = false;
        if (mSlideRadios.size() == 0) {
            throw new IllegalArgumentException("build views fail, please checked!");
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(views);
        mSlidePager.setAdapter(adapter);
        mSlidePager.setOnPageChangeListener(this);
        mSlideRadios.get(0).setChecked(true);

        // 计算屏幕宽度并设置按钮宽度
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int length = metric.widthPixels;
        // Same slot width rule as above, based on the number of views.
        mOffset = length / views.length;

        // imageview设置平移，使下划线平移到初始位置（平移一个offset）
        Matrix matrix = new Matrix();
        matrix.postTranslate(mOffset, 0);
        if (mCursorIv != null) {
            mCursorIv.setImageMatrix(matrix);
        }
    }

    /**
     * 添加多个viewpager切换
     *
     * @param view
     * @param views
     */
    public void buildViewPager(ViewPager view, List<View> views) {
        mSlidePager = view;
        isUnkonwBtnNum = true;
        if (mSlideRadios.size() == 0) {
            throw new IllegalArgumentException("build views fail, please checked!");
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(views);
        mSlidePager.setAdapter(adapter);
        // Refreshes the adapter right after attaching it.
        adapter.notifyDataSetChanged();
        mSlidePager.setOnPageChangeListener(this);
        mSlideRadios.get(0).setChecked(true);

        // 计算屏幕宽度并设置按钮宽度
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int length = metric.widthPixels;
        // Uses a fixed quarter of the screen regardless of view count, e.g. 1080 px gives 270.
        mOffset = length / 4;

        // imageview设置平移，使下划线平移到初始位置（平移一个offset）
        Matrix matrix = new Matrix();
        matrix.postTranslate(mOffset, 0);
        if (mCursorIv != null) {
            mCursorIv.setImageMatrix(matrix);
        }
    }

    /**
     * 增加滑块
     *
     * @param imageView
     */
    public void addCursor(ImageView imageView) {
        mCursorIv = imageView;
    }

    /**
     * 增加滑块
     *
     * @param imageView
     */
    public void addCursor(ImageView imageView, View... views) {
        // Only stores the cursor; mSlideViews keeps whatever the varargs addSlideRadioId put
        // there.
        mCursorIv = imageView;

        // Drops any radios added earlier so these views alone drive the cursor and their click
        // handlers.
        mSlideViews.clear();
        for (final View view : views) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The index is looked up at click time, so the order of views passed in is
                    // their page order.
                    mSlidePager.setCurrentItem(mSlideViews.indexOf(view), true);
                }
            });
            mSlideViews.add(view);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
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
        // Position must lie within mSlideRadios; a pager with more pages than tabs throws
        // IndexOutOfBoundsException here.
        mSlideRadios.get(position).setChecked(true);
        if (isUnkonwBtnNum) {
            unkonwSlideCursor(position);
        } else {
            slideCursor(position);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Linear search by view id; the first match wins if ids repeat, and an unknown id leaves
        // the pager where it is.
        for (int i = 0; i < mSlideRadios.size(); ++i) {
            if (mSlideRadios.get(i).getId() == checkedId) {
                mSlidePager.setCurrentItem(i, true);
                return;
            }
        }
    }

    /**
     * 滑块滑动
     *
     * @param newIndex
     */
    private void slideCursor(int newIndex) {
        if (mCursorIv == null) {
            return;
        }

        Animation animation;
        // The animation starts at the previous tab's left edge and ends at the new tab's left
        // edge, or at 0 for the first tab.
        if (newIndex == 0) {
            // 从当前位置平移到起始位置
            animation = new TranslateAnimation(mSlideViews.get(lastIndex).getLeft(), 0, 0, 0);
        } else if (newIndex == mSlideViews.size() - 1) {
            // 从当前位置平移到相对于本组件起始的移动位置
            animation = new TranslateAnimation(mSlideViews.get(lastIndex).getLeft(), mSlideViews.get(newIndex).getLeft(), 0, 0);
        } else {
            // 从当前位置平移到相对于本组件起始的移动位置
            animation = new TranslateAnimation(mSlideViews.get(lastIndex).getLeft(), mSlideViews.get(newIndex).getLeft(), 0, 0);
        }
        // Updated before the animation starts so the next move begins from this tab.
        lastIndex = newIndex;

        // A TranslateAnimation does not move the view itself, so fillAfter keeps the cursor drawn
        // at its end position.
        animation.setFillAfter(true);
        animation.setDuration(250);
        mCursorIv.startAnimation(animation);
    }

    /**
     * 滑块滑动
     *
     * @param newIndex
     */
    private void unkonwSlideCursor(int newIndex) {
        if (mCursorIv == null) {
            return;
        }

        Animation animation;
        if (newIndex == 0) {
            // The first tab scrolls fully left, and the last tab scrolls to its right edge.
            mScrollView.smoothScrollTo(mSlideRadios.get(newIndex).getLeft(), 0);
            // 从当前位置平移到起始位置
            animation = new TranslateAnimation(mSlideRadios.get(lastIndex).getLeft(), 0, 0, 0);
        } else if (newIndex == mSlideRadios.size() - 1) {
            mScrollView.smoothScrollTo(mSlideRadios.get(newIndex).getRight(), 0);
            // 从当前位置平移到相对于本组件起始的移动位置
            animation = new TranslateAnimation(mSlideRadios.get(lastIndex).getLeft(), mSlideRadios.get(newIndex).getLeft(), 0, 0);
        } else {
            // From index 2 on, the scroll lands half a tab past the tab two places earlier. With
            // 360 px tabs starting at 0, index 4 scrolls to 720 + 180 = 900.
            if (newIndex >= 2) {
                mScrollView.smoothScrollTo(mSlideRadios.get(newIndex - 2).getLeft() + (mOffset / 2), 0);
            } else {
                mScrollView.smoothScrollTo(mSlideRadios.get(0).getLeft(), 0);
            }
            // 从当前位置平移到相对于本组件起始的移动位置
            animation = new TranslateAnimation(mSlideRadios.get(lastIndex).getLeft(), mSlideRadios.get(newIndex).getLeft(), 0, 0);
        }
        lastIndex = newIndex;

        animation.setFillAfter(true);
        animation.setDuration(250);
        mCursorIv.startAnimation(animation);
    }

    /**
     * Returns the pager's current page index and needs a build method to have set mSlidePager
     * first.
     */
    public int getCurrentSelectId() {
        return mSlidePager.getCurrentItem();
    }

}
