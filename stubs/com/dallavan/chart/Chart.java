package com.dallavan.chart;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): what the charts share. A
 * chart draws itself on a canvas in its range (from 0, 0), its plot inside the padding, with an
 * optional background and border; a chart bound to a ChartView follows drags (pan).
 */

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dallavan.renderer.XEnum;
import com.dallavan.renderer.plot.PlotTitleRender;

public abstract class Chart {

    private float mWidth, mHeight;
    private float mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mApplyBackground, mShowBorder = true, mRoundBorder;
    private final PlotTitleRender mPlotTitle = new PlotTitleRender();
    private boolean mPanEnabled = true, mPanRangeControlled;
    private XEnum.PanMode mPanMode;
    private float mPanX, mPanY;

    protected Chart() {
        mBackgroundPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
        mBorderPaint.setStrokeWidth(2);
    }

    /** The size the chart draws in, in pixels. */
    public void setChartRange(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    /** Room kept free around the plot, in pixels, for axes, labels and the title. */
    public void setPadding(float left, float top, float right, float bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    public Paint getBackgroundPaint() {
        return mBackgroundPaint;
    }

    /** Whether the range is filled with the background paint first. */
    public void setApplyBackgroundColor(boolean apply) {
        mApplyBackground = apply;
    }

    public void hideBorder() {
        mShowBorder = false;
    }

    /** A border with round corners. */
    public void showRoundBorder() {
        mShowBorder = true;
        mRoundBorder = true;
    }

    /** These charts draw no cross-hair line that follows the finger, so there is none to show. */
    public void hideDyLine() {
    }

    /** These charts do not zoom, so there is no zoom to switch off. */
    public void disableScale() {
    }

    public void enablePanMode() {
        mPanEnabled = true;
    }

    public void disablePanMode() {
        mPanEnabled = false;
        mPanX = 0;
        mPanY = 0;
    }

    /** Stops a drag from moving the chart further than its edges allow. */
    public void enabledCtlPanRange() {
        mPanRangeControlled = true;
    }

    /** The one direction a drag moves the chart; without it, it follows both. */
    public void setPlotPanMode(XEnum.PanMode mode) {
        mPanMode = mode;
    }

    /** Moves the chart by a drag of (dx, dy) in a view of the given size (see ChartView). */
    public void pan(float dx, float dy, int viewWidth, int viewHeight) {
        if (!mPanEnabled) {
            return;
        }
        mPanX += dx;
        if (mPanMode == null) {
            mPanY += dy;
        }
        if (mPanRangeControlled) {
            mPanX = Math.max(Math.min(0, viewWidth - mWidth), Math.min(0, mPanX));
            mPanY = Math.max(Math.min(0, viewHeight - mHeight), Math.min(0, mPanY));
        }
    }

    /** A point of the view in the chart's own coordinates. */
    protected float toChartX(float x) {
        return x - mPanX;
    }

    protected float toChartY(float y) {
        return y - mPanY;
    }

    protected float getPlotLeft() {
        return mPaddingLeft;
    }

    protected float getPlotTop() {
        return mPaddingTop;
    }

    protected float getPlotRight() {
        return mWidth - mPaddingRight;
    }

    protected float getPlotBottom() {
        return mHeight - mPaddingBottom;
    }

    public void render(Canvas canvas) {
        canvas.save();
        canvas.translate(mPanX, mPanY);
        if (mApplyBackground) {
            canvas.drawRect(0, 0, mWidth, mHeight, mBackgroundPaint);
        }
        if (mShowBorder) {
            RectF border = new RectF(1, 1, mWidth - 1, mHeight - 1);
            float r = mRoundBorder ? 15 : 0;
            canvas.drawRoundRect(border, r, r, mBorderPaint);
        }
        mPlotTitle.renderTitle(getPlotLeft(), getPlotRight(), 0, getPlotRight() - getPlotLeft(), getPlotTop(), canvas);
        renderPlot(canvas);
        canvas.restore();
    }

    /** Draws the plot, in the chart's own coordinates. */
    protected abstract void renderPlot(Canvas canvas);
}
