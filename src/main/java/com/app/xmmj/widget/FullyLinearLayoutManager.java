package com.app.xmmj.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a RecyclerView shown whole inside a scrolling page: the list does not
 * scroll itself, the page does.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Returning false stops the RecyclerView from scrolling vertically, so vertical drags go to
     * the scrolling parent.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
