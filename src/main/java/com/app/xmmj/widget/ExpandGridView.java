package com.app.xmmj.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid shown whole inside a scrolling page (see UnScrollGridView).
 */
public class ExpandGridView extends UnScrollGridView {

    /**
     * Adds nothing to UnScrollGridView, so it is measured as tall as all its rows.
     */
    public ExpandGridView(Context context) {
        super(context);
    }

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
