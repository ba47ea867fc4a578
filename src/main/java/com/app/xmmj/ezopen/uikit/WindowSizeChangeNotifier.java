/*
 * Reports size changes of the activity's content view. The constructor registers a layout listener
 * on the content view, and that listener calls back with the new and old width and height only
 * when a layout pass has changed one of them.
 */
package com.app.xmmj.ezopen.uikit;

import android.app.Activity;
import android.view.View;

/**
 * Tells a player when its window's content changes size (turning the phone, full screen), so it
 * can fit its picture again.
 */
public class WindowSizeChangeNotifier {

    public interface OnWindowSizeChangedListener {
        void onWindowSizeChanged(int w, int h, int oldw, int oldh);
    }

    public WindowSizeChangeNotifier(Activity activity, final OnWindowSizeChangedListener listener) {
        View content = activity.findViewById(android.R.id.content);
        content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Sizes come from the view's edges. A view laid out from 0 to 1080 is 1080 wide. A
                // move that keeps the size, such as from 0..1080 to 10..1090, leaves w equal to
                // oldw and is not reported.
                int w = right - left;
                int h = bottom - top;
                int oldw = oldRight - oldLeft;
                int oldh = oldBottom - oldTop;
                if (w != oldw || h != oldh) {
                    listener.onWindowSizeChanged(w, h, oldw, oldh);
                }
            }
        });
    }
}
