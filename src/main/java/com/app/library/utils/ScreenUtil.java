/*
 * A lazily created singleton that reads display metrics from Resources.getSystem() on every call,
 * so the values are the system display's and are never cached.
 */
package com.app.library.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    private static ScreenUtil instance;

    private ScreenUtil() {
    }

    public static synchronized ScreenUtil getInstance() {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        return instance;
    }

    private DisplayMetrics getMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * 屏幕宽度，单位px
     */
    public int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    /**
     * Pixels per dp, e.g. 2.0 on a 320 dpi screen.
     */
    public float getDensity() {
        return getMetrics().density;
    }
}
