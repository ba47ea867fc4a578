/*
 * Draws the current section's header over the top of the list after the rows are drawn, and turns
 * raw list clicks into section-relative ones. dispatchDraw asks the adapter which section the
 * first visible row belongs to. It then builds or reuses one header view for that section, cached
 * with its section in mHeader and mHeaderSection, and shifts it up when the next header row comes
 * within its height. setAdapter clears that cache so a new adapter gets its own header. The nested
 * OnItemClickListener removes the list's own header views from the position before asking the
 * sectioned adapter whether a header or a row was hit.
 */
package com.app.xmmj.city.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List of sections whose current section header stays pinned at the top while its rows scroll
 * under it; the next section's header pushes it up. Clicks are reported as (section, position in
 * section), or as a section click on a header row.
 */
public class PinnedHeadListView extends ListView {

    /** What the list asks of its sectioned adapter. */
    public interface PinnedSectionedHeaderAdapter {
        /**
         * Both callers pass adapter positions, with the list's own header views already
         * subtracted.
         */
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        /**
         * convertView is the pinned header built earlier, or null the first time, so the adapter
         * can refill it instead of inflating a new one; parent is the list.
         */
        View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        int getCount();
    }

    /** Click on a row of a section, or on a section's header. */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            // With list header or footer views added, getAdapter returns a HeaderViewListAdapter
            // around the real adapter, so the position is shifted and the wrapped adapter taken;
            // with 2 list headers, raw position 5 becomes adapter position 3.
            ListAdapter adapter = (ListAdapter) parent.getAdapter();
            int position = rawPosition;
            if (adapter instanceof HeaderViewListAdapter) {
                position -= ((HeaderViewListAdapter) adapter).getHeadersCount();
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            // Clicks on list header or footer views (position below 0 or past the count), or with
            // an adapter that is not sectioned, reach neither callback.
            if (!(adapter instanceof PinnedSectionedHeaderAdapter) || position < 0
                    || position >= adapter.getCount()) {
                return;
            }
            PinnedSectionedHeaderAdapter sectioned = (PinnedSectionedHeaderAdapter) adapter;
            int section = sectioned.getSectionForPosition(position);
            if (sectioned.isSectionHeader(position)) {
                onSectionClick(parent, view, section, id);
            } else {
                // Walks back to the section's header row, and the row's index in its section is
                // its distance from that header minus one: header at 4 and click at 7 give 7 - 4 -
                // 1 = 2. If no header is met, the walk stops at 0 and that row is taken as the
                // header.
                int first = position;
                while (first > 0 && !sectioned.isSectionHeader(first)) {
                    first--;
                }
                onItemClick(parent, view, section, position - first - 1, id);
            }
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }

    /**
     * Null when the adapter set does not implement the sectioned interface; dispatchDraw then pins
     * nothing.
     */
    private PinnedSectionedHeaderAdapter mAdapter;
    /**
     * One header view, reused for every section and handed back to the adapter as convertView;
     * mHeaderSection records which section it was last filled for, -1 for none.
     */
    private View mHeader;
    private int mHeaderSection = -1;
    private float mHeaderOffset;

    public PinnedHeadListView(Context context) {
        super(context);
    }

    public PinnedHeadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The cache is cleared before the new adapter is installed, so the first draw builds a
        // header from the new adapter instead of showing the old one.
        mAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        mHeader = null;
        mHeaderSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first so the pinned header paints over them.
        super.dispatchDraw(canvas);
        // first is an adapter position and is negative while a list header view is at the top;
        // nothing is pinned then.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (mAdapter == null || first < 0 || first >= mAdapter.getCount() || getChildCount() == 0) {
            return;
        }
        int section = mAdapter.getSectionForPosition(first);
        // The header is rebuilt only when the section changes. It is measured at the list width
        // less horizontal padding, with any height it asks for, and laid out at 0,0 in its own
        // coordinates.
        if (mHeader == null || section != mHeaderSection) {
            mHeader = mAdapter.getSectionHeaderView(section, mHeader, this);
            mHeaderSection = section;
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mHeader.measure(widthSpec, heightSpec);
            mHeader.layout(0, 0, mHeader.getMeasuredWidth(), mHeader.getMeasuredHeight());
        }
        mHeaderOffset = 0;
        // The next section's header row pushes the pinned one up as it reaches it.
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position < mAdapter.getCount() && mAdapter.isSectionHeader(position)) {
                int top = getChildAt(i).getTop();
                // Only the first header row after the top row is checked. If its top lies within
                // the pinned header's height, the pinned header moves up by the overlap: height 40
                // and top 25 give an offset of 25 - 40 = -15.
                if (top < mHeader.getMeasuredHeight()) {
                    mHeaderOffset = top - mHeader.getMeasuredHeight();
                }
                break;
            }
        }
        // The header is not a child, so it is drawn straight onto the list's canvas. The canvas is
        // shifted right by the left padding and down by the (zero or negative) offset, then
        // clipped to the header's height; restoring undoes both.
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), mHeaderOffset);
        canvas.clipRect(0, 0, getWidth(), mHeader.getMeasuredHeight());
        mHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
