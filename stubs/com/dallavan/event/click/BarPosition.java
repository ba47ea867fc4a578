package com.dallavan.event.click;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): where a bar was drawn, and
 * which it is: the series (its index in the data source) and the category (its index in that
 * series' values).
 */

import android.graphics.RectF;

public class BarPosition {

    private final int mDataID;
    private final int mDataChildID;
    private final RectF mRectF;

    public BarPosition(int dataID, int dataChildID, RectF rectF) {
        mDataID = dataID;
        mDataChildID = dataChildID;
        mRectF = rectF;
    }

    public int getDataID() {
        return mDataID;
    }

    public int getDataChildID() {
        return mDataChildID;
    }

    public RectF getRectF() {
        return mRectF;
    }
}
