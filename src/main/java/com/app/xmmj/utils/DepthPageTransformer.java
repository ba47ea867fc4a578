package com.app.xmmj.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades pages near the center; with MIN_SCALE at 1, scaleY stays 1 at every position.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 1f;
        private static final float MIN_ALPHA = 0.9f;
        @Override
        public void transformPage(View view, float position) {

            // Pages more than one width away keep MIN_ALPHA, the same value the interpolation
            // gives at |position| = 1.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setScaleY(MIN_SCALE);
                view.setAlpha(MIN_ALPHA);

            } else if (position == 0) { // [0]
                view.setScaleY(1);
                view.setAlpha(0.9f);
            } else if (position <= 1) { // [-1,0) and (0,1]
                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));

                // Alpha is linear in |position|: 0.5 gives 0.9 + 0.1 × 0.5 = 0.95.
                float alpha = MIN_ALPHA
                        + (1 - MIN_ALPHA) * (1 - Math.abs(position));

                view.setScaleY(scaleFactor);
                view.setAlpha(alpha);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setScaleY(MIN_SCALE);
                view.setAlpha(MIN_ALPHA);
            }
        }
}
