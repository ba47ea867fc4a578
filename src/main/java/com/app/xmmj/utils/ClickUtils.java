package com.app.xmmj.utils;

/**
 * Guards against double taps.
 */
public class ClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by every caller, so a tap on one button also blocks a tap on another within the same
     * second.
     */
    private static long lastClickTime;

    /**
     * True when the last accepted click was less than a second ago; otherwise the click is
     * accepted and false is returned.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A rejected click does not move the window: taps at 0, 600 and 1100 ms give false, true,
        // false.
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
