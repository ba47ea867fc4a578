/*
 * Feeds the touches the RecyclerView passes to its item-touch listeners into a gesture detector. A
 * single tap or a long press is mapped to the child view under the finger, and that child's view
 * holder goes to the abstract onItemClick or onItemLOngClick. A subclass supplies both callbacks.
 * Child lookups use the RecyclerView given to the constructor, so the listener belongs on that
 * same RecyclerView.
 */
package com.app.library.widget.recyclerview;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a RecyclerView that reports a tap or a long press on a row with that row's
 * view holder.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView mRecyclerView;
    private final GestureDetectorCompat mGestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // A touch that lands in a gap between rows finds no child, so no callback
                        // fires.
                        View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            onItemClick(mRecyclerView.getChildViewHolder(child));
                        }
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            onItemLOngClick(mRecyclerView.getChildViewHolder(child));
                        }
                    }
                });
    }

    /**
     * Called with the holder of the row under a completed single tap.
     */
    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);

    /**
     * Called with the holder of the row under a long press. A long press does not also produce
     * onItemClick, because the detector reports onSingleTapUp only for a tap released before the
     * long-press timeout.
     */
    public abstract void onItemLOngClick(RecyclerView.ViewHolder viewHolder);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // only watches the gestures: the rows still get their own touches
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
