/*
 * Supplies a BaseRecycleView as the pulled view directly to PullToRefreshBase, without the list
 * scroll and empty-view handling. A pull may start at an end only when the view can't scroll
 * further that way.
 */
package com.app.library.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A pull-to-refresh RecyclerView; the owner sets its layout manager and adapter on
 * getRefreshableView().
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<BaseRecycleView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BaseRecycleView createRefreshableView(Context context, AttributeSet attrs) {
        // Created without the widget's attributes.
        return new BaseRecycleView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // False for upward scrolling means the content is at its top.
        return !mRefreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // False for downward scrolling means the content is at its end.
        return !mRefreshableView.canScrollVertically(1);
    }
}
