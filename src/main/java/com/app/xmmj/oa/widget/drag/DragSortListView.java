package com.app.xmmj.oa.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView whose rows the user can drag to another place. The touches are read by a
 * DragSortController (set as the list's touch listener and float-view manager); when a row is let
 * go elsewhere the DropListener hears the row's old and new position (data positions, headers not
 * counted) and moves it in its data.
 */
public class DragSortListView extends ListView {

    /** Moves the row dropped at position to in the data, from its old position from. */
    public interface DropListener {
        void drop(int from, int to);
    }

    /** Shows the row being dragged while it follows the finger. */
    public interface FloatViewManager {
        /** The row at this visible position is taken up (true) or put down (false). */
        void onFloat(int position, boolean floating);
    }

    private DropListener mDropListener;
    private FloatViewManager mFloatViewManager;
    private boolean mDragEnabled = true;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setFloatViewManager(FloatViewManager manager) {
        mFloatViewManager = manager;
    }

    public FloatViewManager getFloatViewManager() {
        return mFloatViewManager;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    /** Hands a finished drag (list positions, headers counted) to the DropListener. */
    void drop(int fromPosition, int toPosition) {
        // Positions from the list count header rows; the DropListener gets data positions, so
        // headers are taken off both ends.
        int headers = getHeaderViewsCount();
        // The number of data rows, without header and footer rows.
        int count = getCount() - headers - getFooterViewsCount();
        int from = fromPosition - headers;
        // A drop past the last row lands on the last one. With 2 headers and 10 rows, toPosition
        // 15 gives 13, kept at 9.
        int to = Math.max(0, Math.min(toPosition - headers, count - 1));
        // A drag that starts on a header or footer, or ends where it began, is not passed on.
        if (mDropListener != null && from >= 0 && from < count && from != to) {
            mDropListener.drop(from, to);
        }
    }
}
