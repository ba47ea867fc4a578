package com.app.xmmj.oa.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid layout manager that measures all its rows, so that a RecyclerView with wrap_content inside
 * a scrolling page shows every item (the support library's auto-measure does the measuring).
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // Auto-measure lets a wrap_content RecyclerView take the height of all its rows.
        setAutoMeasureEnabled(true);
    }
}
