package com.app.xmmj.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid shown whole inside a scrolling page (see UnScrollGridView).
 */
public class CommunicationGridView extends UnScrollGridView {

    /**
     * Adds nothing to UnScrollGridView; it only gives this grid its own type.
     */
    public CommunicationGridView(Context context) {
        super(context);
    }

    public CommunicationGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
