package com.app.xmmj.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose full-height drop-down stays below its anchor on Android 7 and later, where
 * a match-parent popup would otherwise cover the whole screen.
 */
public class PopupWindowFixMbug extends PopupWindow {

    public PopupWindowFixMbug(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        fitBelow(anchor);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        fitBelow(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private void fitBelow(View anchor) {
        // The height is changed only from Android 7 (API 24) on. Older versions keep the height
        // passed in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: a screen height of 1920 px and an anchor bottom of 400 px give a drop-down
            // 1520 px tall.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            // If the anchor reaches the screen bottom (h <= 0), the height given earlier is kept.
            if (h > 0) {
                setHeight(h);
            }
        }
    }
}
