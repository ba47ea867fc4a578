package com.app.xmmj.common;

import android.content.Context;
import android.util.AttributeSet;

import com.app.xmmj.widget.UnScrollGridView;

/**
 * Grid shown whole inside a list row (see UnScrollGridView).
 */
public class MyGridView extends UnScrollGridView {

    /**
     * Layout inflation uses the two-argument constructor.
     */
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
