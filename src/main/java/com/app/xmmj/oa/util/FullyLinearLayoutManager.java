package com.app.xmmj.oa.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A linear layout manager that measures all its rows, so that a RecyclerView with wrap_content
 * inside a scrolling page shows every item (the support library's auto-measure does the measuring).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        // Auto-measure lets a wrap_content RecyclerView take the height of all its rows, not just
        // the visible ones.
        setAutoMeasureEnabled(true);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // Set again here, as this constructor does not go through the other one.
        setAutoMeasureEnabled(true);
    }
}
