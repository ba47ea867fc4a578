package com.app.xmmj.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds plain drawables in code.
 */
public class DrawableUtil {

    /**
     * A rectangle of the given colour with corners of the given radius (px).
     */
    public static Drawable getRoundRectDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // The radius is taken in pixels; callers convert dp themselves.
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
