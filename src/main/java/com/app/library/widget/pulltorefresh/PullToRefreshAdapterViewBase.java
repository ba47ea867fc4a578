/*
 * Adapts PullToRefreshBase to AbsListView subclasses. The wrapped list reports its scrolls to this
 * widget, which tracks whether the end is in view and forwards each call to an owner's scroll
 * listener. When scrolling stops with the end in view, the last-item listener fires. Pull
 * readiness comes from whether the list can still scroll up or down, and the empty view is placed
 * over the list in the base class's wrapper.
 */
package com.app.library.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * PullToRefreshBase for list and grid views: passes the adapter, item clicks and the empty view on
 * to the wrapped view, and tells an OnLastItemVisibleListener when a scroll stops at the end.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    /**
     * Set in onScroll and read in onScrollStateChanged; it only changes while a last-item listener
     * is set.
     */
    private boolean mLastItemVisible;
    private AbsListView.OnScrollListener mOnScrollListener;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private View mEmptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        // The widget is the list's scroll listener. Owners register theirs through
        // setOnScrollListener below, and this widget forwards calls to it rather than installing
        // it on the list.
        mRefreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView.setOnScrollListener(this);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnLastItemVisibleListener != null) {
            // This counts as visible one row early: with 20 items, first 15 and 4 shown (rows
            // 15–18), 15 + 4 = 19 >= 19 is true. An empty list never counts.
            mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        // Fires once each time scrolling comes to rest at the end, not on every scroll frame.
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mOnLastItemVisibleListener != null
                && mLastItemVisible) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, state);
        }
    }

    /**
     * The cast holds because AbsListView is an AdapterView<ListAdapter>.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) mRefreshableView).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    /**
     * Only stores the listener, so this widget stays the list's own scroll listener and keeps its
     * end tracking.
     */
    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * Shows the view in place of the list while the adapter is empty; the view is moved into this
     * widget.
     */
    public final void setEmptyView(View newEmptyView) {
        // The empty view becomes a sibling of the list in the same FrameLayout and fills it.
        // AbsListView.setEmptyView then switches the visibility of the two as the adapter empties
        // and fills.
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (mEmptyView != null) {
            wrapper.removeView(mEmptyView);
        }
        if (newEmptyView != null) {
            // A clickable view consumes the touches on it, so they don't reach the list beneath.
            newEmptyView.setClickable(true);
            ViewParent parent = newEmptyView.getParent();
            // A view that already has a parent can't be added again, so it is taken out of its
            // current parent first.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            wrapper.addView(newEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mRefreshableView.setEmptyView(newEmptyView);
        mEmptyView = newEmptyView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // -1 asks about upward scrolling; false means the list is at its top.
        return !mRefreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }
}
