/*
 * Wraps the caller's adapter so a pull header and a load-more footer ride as extra rows, and
 * drives them from touch and scroll events. Touch moves grow the header's height, and release
 * decides between starting a refresh and collapsing the header. An idle scroll that shows the last
 * position starts a load. mRefreshing and mLoadingMore keep each from starting twice until the
 * matching complete call. Any change in the inner adapter is passed on to the wrapper in full and
 * rechecks the empty view.
 */
package com.app.xmmj.widget.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.xmmj.R;

/**
 * RecyclerView with pull-to-refresh and load-more. The list's adapter is wrapped: position 0 is
 * always the refresh header (so the rows of the adapter start at adapter position 1) and, while
 * loading more is on, the last position is the load-more footer. Pulling the header down far
 * enough and letting go calls onRefresh; scrolling to the end calls onLoadMore. The caller ends
 * either with refreshComplete / loadMoreComplete. An empty view set is shown instead of the list
 * while the adapter has no rows.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Negative view types for the two extra rows. The inner adapter must not use these values, or
     * its rows would be built as header or footer.
     */
    private static final int TYPE_REFRESH_HEADER = -1001;
    private static final int TYPE_FOOTER = -1002;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    /**
     * Set when a refresh starts and cleared only by refreshComplete. While it is set, pulling and
     * load-more are ignored.
     */
    private boolean mRefreshing;
    /**
     * Set when a load starts and cleared only by loadMoreComplete, so one load runs at a time.
     */
    private boolean mLoadingMore;
    private int mRefreshProgressStyle;
    private int mLoadingMoreProgressStyle;
    private LoadingListener mLoadingListener;
    private View mEmptyView;
    private WrapAdapter mWrapAdapter;
    /**
     * Made once here and reused by every holder the wrapper creates for the header and footer
     * types.
     */
    private final TextView mHeaderView;
    private final TextView mFooterView;
    /**
     * Height the header must pass to start a refresh, and the height it stays at while refreshing.
     * It is also the footer's height.
     */
    private final int mRefreshHeight;
    /**
     * Raw y of the last touch event, or -1 before a gesture's first event.
     */
    private float mLastY = -1;

    /**
     * Each inner change, whatever its range, becomes a full change of the wrapper. Wrapper
     * positions are the inner ones plus one, so a range passed on as it is would point one row
     * early.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 50 dp in pixels, for example 150 px at density 3.
        mRefreshHeight = (int) (50 * density);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setText(R.string.common_pull_refresh);
        // Height 0 hides the header until a pull grows it.
        mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setText(R.string.common_loading_more);
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRefreshHeight));
        // The footer keeps its height but stays gone until a load starts.
        mFooterView.setVisibility(View.GONE);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        if (!enabled) {
            mFooterView.setVisibility(View.GONE);
        }
        // The footer row appears or disappears with this flag, so the wrapper's count changes and
        // must be announced.
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** Style of the refresh spinner; the plain text header is shown for every style. */
    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
    }

    /** Style of the load-more spinner; the plain text footer is shown for every style. */
    public void setLoadingMoreProgressStyle(int style) {
        mLoadingMoreProgressStyle = style;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkEmpty();
    }

    public void refreshComplete() {
        mRefreshing = false;
        mHeaderView.setText(R.string.common_pull_refresh);
        // Collapses the header back to zero height.
        setHeaderHeight(0);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        mFooterView.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Only the previous inner adapter is registered with the observer, so it is dropped before
        // the new one is wrapped.
        Adapter old = mWrapAdapter == null ? null : mWrapAdapter.mAdapter;
        if (old != null) {
            old.unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        checkEmpty();
    }

    private void checkEmpty() {
        if (mEmptyView == null || mWrapAdapter == null) {
            return;
        }
        // Counts only inner rows, so the header and footer never make the list look non-empty.
        boolean empty = mWrapAdapter.mAdapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The list itself is hidden while empty, leaving the empty view in its place.
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Loads start only when scrolling stops, and never during a load or a refresh.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !mLoadingMoreEnabled
                || mLoadingMore || mRefreshing || mWrapAdapter == null) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        // The last visible position reaching the wrapper's last position means the footer is on
        // screen. For example, 10 rows make 12 positions, and the load starts once position 11
        // shows. An empty inner adapter never loads.
        if (lm.getChildCount() > 0 && last >= mWrapAdapter.getItemCount() - 1
                && mWrapAdapter.mAdapter.getItemCount() > 0) {
            mLoadingMore = true;
            mFooterView.setVisibility(View.VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When a gesture's down event did not arrive here, the delta starts from this event
        // instead.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mPullRefreshEnabled && !mRefreshing && isOnTop()
                        && (deltaY > 0 || mHeaderView.getLayoutParams().height > 0)) {
                    // Adds half the finger travel, floored at 0. For example, 120 px of pull opens
                    // the header 60 px, so at density 3 a refresh needs over 300 px of travel.
                    setHeaderHeight((int) Math.max(0, mHeaderView.getLayoutParams().height + deltaY / 2));
                    mHeaderView.setText(mHeaderView.getLayoutParams().height > mRefreshHeight
                            ? R.string.common_release_refresh : R.string.common_pull_refresh);
                    // Returning before super keeps the list from scrolling while the header takes
                    // up the move.
                    return false;
                }
                break;
            // Up, cancel and any other action end the gesture and reset mLastY.
            default:
                mLastY = -1;
                if (mPullRefreshEnabled && !mRefreshing && isOnTop()) {
                    // Past the threshold, the header snaps to it and the refresh begins; below it,
                    // the header closes.
                    if (mHeaderView.getLayoutParams().height > mRefreshHeight) {
                        mRefreshing = true;
                        mHeaderView.setText(R.string.common_refreshing);
                        setHeaderHeight(mRefreshHeight);
                        if (mLoadingListener != null) {
                            mLoadingListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnTop() {
        // The header has a parent only while it is attached to the list as row 0, and that is
        // taken as being at the top.
        return mHeaderView.getParent() != null;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
        }

        private boolean hasFooter() {
            return mLoadingMoreEnabled;
        }

        @Override
        public int getItemCount() {
            // Inner rows, plus the header, plus the footer when load-more is on.
            return mAdapter.getItemCount() + 1 + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (hasFooter() && position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            // Inner positions are one less than the wrapper's.
            return mAdapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleHolder(mHeaderView);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleHolder(mFooterView);
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int type = getItemViewType(position);
            // Header and footer holders are not bound; their views keep the state set on them
            // directly.
            if (type == TYPE_REFRESH_HEADER || type == TYPE_FOOTER) {
                return;
            }
            mAdapter.onBindViewHolder(holder, position - 1);
        }
    }

    private static class SimpleHolder extends ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}
