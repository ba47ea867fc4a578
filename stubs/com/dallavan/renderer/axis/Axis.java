package com.dallavan.renderer.axis;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): what the axes share, their
 * paints and which of their parts are shown.
 */

import android.graphics.Color;
import android.graphics.Paint;

public class Axis {

    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickMarksPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShow = true, mShowAxisLine = true, mShowTickMarks = true, mShowAxisLabels = true;

    public Axis() {
        int color = Color.rgb(0x66, 0x66, 0x66);
        mAxisPaint.setColor(color);
        mAxisPaint.setStrokeWidth(2);
        mAxisPaint.setStyle(Paint.Style.STROKE);
        mTickMarksPaint.setColor(color);
        mTickMarksPaint.setStrokeWidth(2);
        mTickLabelPaint.setColor(color);
        mTickLabelPaint.setTextSize(18);
    }

    public Paint getAxisPaint() {
        return mAxisPaint;
    }

    public Paint getTickLabelPaint() {
        return mTickLabelPaint;
    }

    public Paint getTickMarksPaint() {
        return mTickMarksPaint;
    }

    /** Shows no part of the axis. */
    public void hide() {
        mShow = false;
    }

    public void hideAxisLine() {
        mShowAxisLine = false;
    }

    public void hideTickMarks() {
        mShowTickMarks = false;
    }

    public void hideAxisLabels() {
        mShowAxisLabels = false;
    }

    protected boolean isShowAxisLine() {
        return mShow && mShowAxisLine;
    }

    protected boolean isShowTickMarks() {
        return mShow && mShowTickMarks;
    }

    protected boolean isShowAxisLabels() {
        return mShow && mShowAxisLabels;
    }
}
