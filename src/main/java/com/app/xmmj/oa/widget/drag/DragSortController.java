/*
 * Turns touches on a DragSortListView into row moves, keeping one piece of state, mDragPosition,
 * across the events of a gesture. A press that lands on a row's handle records that row and fades
 * it. While the drag is held, moves are consumed. Letting go restores the row and passes the start
 * and end list positions to the list's drop. A cancel restores the row without a drop. The fading
 * goes through the list's float-view manager, so it happens only when this controller, or another
 * manager, has been set there.
 */
package com.app.xmmj.oa.widget.drag;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Reads the touches on a DragSortListView: a drag starts when a row is pressed on its drag handle
 * (the view with the handle id inside the row), the row is lifted while the finger moves, and
 * letting go over another row moves the pressed row there.
 */
public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {

    /** A drag starts as soon as the handle is pressed. */
    public static final int ON_DOWN = 0;

    private final DragSortListView mListView;
    /**
     * 0 makes the whole row count as the handle.
     */
    private int mDragHandleId;
    private boolean mSortEnabled = true;
    /**
     * ACTION_DOWN starts a drag only in ON_DOWN mode; with any other value no drag ever starts.
     */
    private int mDragInitMode = ON_DOWN;
    /**
     * INVALID_POSITION means no drag is in progress.
     */
    private int mDragPosition = AdapterView.INVALID_POSITION;

    public DragSortController(DragSortListView listView) {
        mListView = listView;
    }

    public void setDragHandleId(int id) {
        mDragHandleId = id;
    }

    public void setSortEnabled(boolean enabled) {
        mSortEnabled = enabled;
    }

    public void setDragInitMode(int mode) {
        mDragInitMode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the list, so normal scrolling and clicks still work.
        if (!mListView.isDragEnabled() || !mSortEnabled) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int position = mListView.pointToPosition(x, y);
                if (mDragInitMode == ON_DOWN && position != AdapterView.INVALID_POSITION && onHandle(position, x, y)) {
                    mDragPosition = position;
                    floatRow(mDragPosition, true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Consumes moves only while a drag is held, so the list does not scroll under the
                // lifted row.
                return mDragPosition != AdapterView.INVALID_POSITION;
            case MotionEvent.ACTION_UP:
                if (mDragPosition == AdapterView.INVALID_POSITION) {
                    return false;
                }
                int from = mDragPosition;
                floatRow(from, false);
                mDragPosition = AdapterView.INVALID_POSITION;
                int to = mListView.pointToPosition(x, y);
                if (to == AdapterView.INVALID_POSITION) {
                    // Releasing outside any row drops at an end: above the list (y < 0) goes to
                    // position 0; below it, or in empty space, goes to the last position. With 5
                    // items, y = -20 gives 0 and anything else gives 4.
                    to = y < 0 ? 0 : mListView.getCount() - 1;
                }
                // These are list positions with headers counted; drop subtracts the headers.
                mListView.drop(from, to);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragPosition != AdapterView.INVALID_POSITION) {
                    floatRow(mDragPosition, false);
                    mDragPosition = AdapterView.INVALID_POSITION;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** Whether (x, y) of the list falls on the drag handle of the row at position. */
    private boolean onHandle(int position, int x, int y) {
        // getChildAt counts only visible children, so position 12 with first visible position 10
        // is child 2.
        View row = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        View handle = mDragHandleId == 0 ? row : row.findViewById(mDragHandleId);
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect hit = new Rect();
        // The hit rect is in the handle parent's coordinates. The loop adds each ancestor's offset
        // until it reaches the list, so a handle at (10, 5) in a row whose top is 200 tests
        // against (10, 205).
        handle.getHitRect(hit);
        View parent = (View) handle.getParent();
        while (parent != null && parent != mListView) {
            hit.offset(parent.getLeft(), parent.getTop());
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        return hit.contains(x, y);
    }

    private void floatRow(int position, boolean floating) {
        DragSortListView.FloatViewManager manager = mListView.getFloatViewManager();
        if (manager != null) {
            manager.onFloat(position, floating);
        }
    }

    /** The lifted row shows half transparent. */
    @Override
    public void onFloat(int position, boolean floating) {
        View row = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
        if (row != null) {
            row.setAlpha(floating ? 0.5f : 1f);
        }
    }
}
