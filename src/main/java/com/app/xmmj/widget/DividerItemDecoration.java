package com.app.xmmj.widget;

import android.content.Context;

/**
 * Divider between the rows of a RecyclerView; orientation 0 horizontal, 1 vertical (the support
 * library's divider).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /**
     * The orientation is passed on unchanged. The support class takes only HORIZONTAL (0) or
     * VERTICAL (1) and throws on any other value.
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
