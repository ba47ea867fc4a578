package com.sunfusheng.marqueeview;

/*
 * Stands in for MarqueeView (com.sunfusheng.marqueeview), which no registry here serves. Written
 * from the app's calls (MyDiscoverActivity, MyDiscoverFragment): a ViewFlipper that shows the
 * given messages one line at a time; startFlipping/stopFlipping are ViewFlipper's own.
 */

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL_MILLIS = 3000;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MILLIS);
    }

    /** Shows text as the only message; null or empty text clears the view. */
    public void startWithText(String text) {
        List<String> notices = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            notices.add(text);
        }
        startWithList(notices);
    }

    /** Shows one line per message, the first one now and the next at each flip. */
    public void startWithList(List<String> notices) {
        removeAllViews();
        if (notices == null) {
            return;
        }
        for (String notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setText(notice);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView);
        }
        setDisplayedChild(0);
    }
}
