/*
 * Schedules one activity.finish() on a main-looper Handler 300,000 ms (5 × 60 × 1000) after the
 * timer is built, so the finish runs on the UI thread. shutdown() removes that pending runnable,
 * and once it has run, shutdown() has no effect.
 */
package com.app.xmmj.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after five minutes in which nothing was scanned; shutdown() stops it.
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFinish;

    public InactivityTimer(final Activity activity) {
        mFinish = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        mHandler.postDelayed(mFinish, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        mHandler.removeCallbacks(mFinish);
    }
}
