package com.app.xmmj.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView nested in a list row that takes no touches, so that a tap reaches the row.
 */
public class UnClickRecyclerView extends RecyclerView {

    public UnClickRecyclerView(Context context) {
        super(context);
    }

    public UnClickRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list never takes the gesture from its children and never consumes one itself. It cannot
     * scroll, and unconsumed touches go on to the row.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
