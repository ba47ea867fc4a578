package com.app.xmmj.widget.moments;

import android.content.Context;
import android.util.AttributeSet;

import com.app.xmmj.widget.UnScrollListView;

/**
 * List of replies (or order lines) shown whole inside a row or a scrolling page (see
 * UnScrollListView).
 */
public class CustomMomentsReplyListView extends UnScrollListView {

    /**
     * Adds nothing to UnScrollListView, so it is measured as tall as all its rows.
     */
    public CustomMomentsReplyListView(Context context) {
        super(context);
    }

    public CustomMomentsReplyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
