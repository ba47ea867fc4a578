/*
 * A RecyclerView subclass that adds no behaviour; its two constructors let it be created in code
 * or inflated from XML.
 */
package com.app.library.widget.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView that PullToRefreshRecyclerView wraps.
 */
public class BaseRecycleView extends RecyclerView {

    public BaseRecycleView(Context context) {
        super(context);
    }

    public BaseRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
