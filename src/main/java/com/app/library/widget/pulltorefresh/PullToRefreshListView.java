package com.app.library.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. Its pull header is the list's row 0 (an empty, unselectable header
 * view), so the callers' item positions count it: the first row of their adapter is position 1.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        // An empty, unselectable header takes row 0, so callers' positions are shifted by one;
        // removing it changes every position they use.
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }

    /** Adds a view above the first row (it scrolls with the rows). */
    public void addHeader(View view) {
        // Added after the row-0 header, so it sits below it and shifts item positions by one more.
        mRefreshableView.addHeaderView(view);
    }

    public void setDividerHeight(int height) {
        mRefreshableView.setDividerHeight(height);
    }

    /** Drops the dividers between the rows. */
    public void removeDivider() {
        mRefreshableView.setDivider(null);
        mRefreshableView.setDividerHeight(0);
    }
}
