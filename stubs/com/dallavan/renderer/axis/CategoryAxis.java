package com.dallavan.renderer.axis;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): the category axis under a
 * bar chart's plot, with a tick mark and a label under each category.
 */

import android.graphics.Canvas;

import com.dallavan.common.DrawHelper;

import java.util.List;

public class CategoryAxis extends Axis {

    private static final float TICK_LENGTH = 10;

    private float mRotateAngle = 0;
    private float mTickLabelMargin = 10;

    public void setTickLabelRotateAngle(float angle) {
        mRotateAngle = angle;
    }

    /** Space between the axis and its labels, in pixels. */
    public void setTickLabelMargin(float margin) {
        mTickLabelMargin = margin;
    }

    /** Draws the axis at y from left to right, and label i under centers[i]. */
    public void render(Canvas canvas, List<String> labels, float[] centers, float left, float right, float y) {
        if (isShowAxisLine()) {
            canvas.drawLine(left, y, right, y, getAxisPaint());
        }
        DrawHelper helper = DrawHelper.getInstance();
        float labelY = y + mTickLabelMargin + helper.getPaintFontHeight(getTickLabelPaint());
        for (int i = 0; i < centers.length; i++) {
            if (isShowTickMarks()) {
                canvas.drawLine(centers[i], y, centers[i], y + TICK_LENGTH, getTickMarksPaint());
            }
            if (isShowAxisLabels() && labels != null && i < labels.size()) {
                canvas.save();
                canvas.rotate(mRotateAngle, centers[i], labelY);
                helper.drawText(canvas, getTickLabelPaint(), labels.get(i), centers[i], labelY);
                canvas.restore();
            }
        }
    }
}
