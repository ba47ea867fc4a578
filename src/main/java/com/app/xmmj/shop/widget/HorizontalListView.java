package com.app.xmmj.shop.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-row list that scrolls sideways: the adapter's rows are laid out left to right at their
 * own width and full height; a drag scrolls the row, a tap reports the item to the
 * OnItemClickListener as a ListView would.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private final List<View> mViews = new ArrayList<>();
    private int mScrollOffset;
    private int mContentWidth;
    private final GestureDetector mGestureDetector;

    /**
     * onChanged keeps the current views for reuse. onInvalidated drops them and scrolls back to
     * the start.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mViews.clear();
            mScrollOffset = 0;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector see the later scroll and tap
                // events of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollByOffset((int) distanceX);
                // Once a drag starts, an enclosing scrolling parent may no longer take the gesture
                // away.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // Child index equals adapter position, because fillViews adds one child
                        // per row in order from 0. Hit rects already include the scroll shift.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Drops the observer from the old adapter so its changes no longer relayout this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Views from the old adapter are never offered to the new one as convertView.
        mViews.clear();
        mScrollOffset = 0;
        requestLayout();
    }

    @Override
    public int getCount() {
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Clamps to 0..content width minus view width. For example, content 900 and width 360 allow
     * 0..540; content narrower than the view allows no scroll. Scrolling re-lays out the children
     * rather than scrolling the canvas.
     */
    private void scrollByOffset(int dx) {
        int max = Math.max(0, mContentWidth - getWidth());
        int offset = Math.max(0, Math.min(max, mScrollOffset + dx));
        if (offset != mScrollOffset) {
            mScrollOffset = offset;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are rebuilt on every measure, so each pass calls getView for every row.
        fillViews();
        // Unconstrained height finds the tallest row for a wrap_content height.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxHeight = 0;
        for (View child : mViews) {
            measureChildAt(child, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // An exact height keeps super's result. Otherwise the height is the tallest row plus
        // padding, capped by an AT_MOST limit.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = maxHeight + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    private void measureChildAt(View child, int heightSpec) {
        LayoutParams lp = child.getLayoutParams();
        // Only a positive fixed width is forced. MATCH_PARENT and WRAP_CONTENT, both negative,
        // measure at the child's own width.
        int widthSpec = lp != null && lp.width > 0
                ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    /** One view per adapter row, handing the old view back to the adapter for reuse. */
    private void fillViews() {
        // Children are removed first. The view that held index i is passed back as convertView for
        // row i.
        removeAllViewsInLayout();
        int count = mAdapter != null ? mAdapter.getCount() : 0;
        List<View> views = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View old = i < mViews.size() ? mViews.get(i) : null;
            View child = mAdapter.getView(i, old, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout does not request another layout, which would loop when called from
            // measure or layout.
            addViewInLayout(child, -1, lp, true);
            views.add(child);
        }
        mViews.clear();
        mViews.addAll(views);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilds if the row count no longer matches the laid-out children.
        if (getChildCount() != mViews.size()) {
            fillViews();
        }
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int x = getPaddingLeft();
        for (View child : mViews) {
            measureChildAt(child, childHeightSpec);
            int width = child.getMeasuredWidth();
            // Each child is shifted left by the scroll offset. Widths 100, 100, 100 with offset 50
            // and no padding give lefts -50, 50, 150.
            child.layout(x - mScrollOffset, getPaddingTop(), x - mScrollOffset + width, getPaddingTop() + height);
            x += width;
        }
        // Includes both paddings. scrollByOffset uses it, so before the first layout it is 0 and
        // no scroll happens.
        mContentWidth = x + getPaddingRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector gets every event first. Only what it leaves falls through to
        // AdapterView.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
