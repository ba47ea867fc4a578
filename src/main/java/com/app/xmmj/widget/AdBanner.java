/*
 * Hosts a ViewPager of images with a row of dots laid over its bottom. setData replaces the list,
 * the adapter and the dots, then restarts the timer. A main-thread Handler runs mTurn, which moves
 * to the next page and reposts itself while the view is attached and holds more than one banner;
 * attaching and detaching start and stop it. Every page change, swiped or timed, recolours the
 * dots through selectDot.
 */
package com.app.xmmj.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.xmmj.bean.Banner;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of images (ads, goods or place pictures) that pages by swiping and turns to the next
 * image every few seconds while shown; dots below mark the image shown. A tap on an image is
 * reported to the listener given with the data.
 */
public class AdBanner extends FrameLayout {

    /** Told which banner of the list was tapped. */
    public interface OnBannerClickListener {
        void onBannerClick(View view, int position);
    }

    /**
     * Milliseconds between automatic turns, and also before the first turn after each start.
     */
    private static final long TURN_DELAY = 5000;

    private final ViewPager mViewPager;
    private final LinearLayout mDots;
    private final List<Banner> mBanners = new ArrayList<Banner>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnBannerClickListener mListener;
    private boolean mTurning;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // With one or no banner the runnable stops rescheduling itself. The modulo wraps the
            // last page to the first: with 3 banners, page 2 goes to (2 + 1) % 3 = 0.
            if (mBanners.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mBanners.size(), true);
                // Reposting from inside run keeps one chain going; startTurning removes any
                // pending post first, so two chains never overlap.
                mHandler.postDelayed(this, TURN_DELAY);
            }
        }
    };

    public AdBanner(Context context) {
        this(context, null);
    }

    public AdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(mDots, dotsParams);
        // Swipes and timed turns both arrive here, keeping the white dot in step with the page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /** Shows banners (their img, or the local file x2 when img is empty). */
    public void setData(List<Banner> banners, OnBannerClickListener listener) {
        mListener = listener;
        mBanners.clear();
        if (banners != null) {
            mBanners.addAll(banners);
        }
        mViewPager.setAdapter(new BannerAdapter());
        mDots.removeAllViews();
        // Dots are made only for two or more banners; with one or none the row stays empty and
        // selectDot finds no children to colour.
        for (int i = 0; mBanners.size() > 1 && i < mBanners.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            mDots.addView(dot, lp);
        }
        selectDot(0);
        // Restarting here resets the delay, so new data waits a full interval before its first
        // turn.
        startTurning();
    }

    public List<Banner> getBanners() {
        return mBanners;
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // A new oval drawable for each dot on every call: opaque white for the selected page,
            // half-transparent white for the others.
            d.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mDots.getChildAt(i).setBackground(d);
        }
    }

    private void startTurning() {
        mHandler.removeCallbacks(mTurn);
        // Turning needs more than one banner and an attached view; data set before attach is
        // started later by onAttachedToWindow.
        mTurning = mBanners.size() > 1 && isAttachedToWindow();
        if (mTurning) {
            mHandler.postDelayed(mTurn, TURN_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops timed turns while the view is off screen; a later attach starts them again.
        mHandler.removeCallbacks(mTurn);
        mTurning = false;
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Converts dp to px rounded to the nearest pixel: 6 dp at density 1.5 is (int) (9 + 0.5) =
        // 9.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mBanners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Banner banner = mBanners.get(position);
            // img is preferred and x2 is the fallback; with both empty the page stays blank but
            // still reports taps.
            String url = !TextUtils.isEmpty(banner.img) ? banner.img : banner.x2;
            if (!TextUtils.isEmpty(url)) {
                Glide.with(getContext()).load(url).into(imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onBannerClick(v, position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView returned by instantiateItem, which isViewFromObject
            // matches by identity.
            container.removeView((View) object);
        }
    }
}
