package com.app.xmmj.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid shown whole inside a scrolling page (see UnScrollGridView).
 */
public class CityGridView extends UnScrollGridView {

    /**
     * Adds nothing to UnScrollGridView; it only gives the grid its own type.
     */
    public CityGridView(Context context) {
        super(context);
    }

    public CityGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
