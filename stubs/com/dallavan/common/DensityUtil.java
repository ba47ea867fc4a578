package com.dallavan.common;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): screen sizes in pixels.
 */

import android.content.Context;

public class DensityUtil {

    /** dp in pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen's height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
