package com.app.xmmj.widget.ClipViewPager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose page turns take a set duration (ms), put into a ViewPager to slow its
 * animation down.
 */
public class SpeedScroller extends Scroller {
    /**
     * Default duration is 1000 ms.
     */
    private int mDuration = 1000;

    public SpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setmDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The asked duration is ignored, so every scroll takes mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration ViewPager passes is replaced by mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
