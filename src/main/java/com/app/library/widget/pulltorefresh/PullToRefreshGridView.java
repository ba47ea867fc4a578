/*
 * Supplies a GridViewWithHeaderAndFooter as the pulled view; scrolling, the empty view and pull
 * readiness come from PullToRefreshAdapterViewBase.
 */
package com.app.library.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.app.library.R;

/**
 * A pull-to-refresh grid (GridViewWithHeaderAndFooter). The grid takes android:numColumns,
 * android:horizontalSpacing and the like from this widget's attributes.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridViewWithHeaderAndFooter> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
        // Gets the same attribute set as this widget.
        GridViewWithHeaderAndFooter gridView = new GridViewWithHeaderAndFooter(context, attrs);
        // A fixed resource id for the grid, set after construction so it holds whatever id the
        // attributes give.
        gridView.setId(R.id.gridview);
        return gridView;
    }
}
