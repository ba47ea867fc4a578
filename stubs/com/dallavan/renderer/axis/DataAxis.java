package com.dallavan.renderer.axis;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): the value axis of a bar
 * chart, from its minimum to its maximum, with a label at every step and, between them, tick
 * marks at every detail step.
 */

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dallavan.common.DrawHelper;
import com.dallavan.common.IFormatterTextCallBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DataAxis extends Axis {

    private static final float TICK_LENGTH = 10;

    private double mMax = 100, mMin = 0, mSteps = 10, mDetailSteps = 0;
    private IFormatterTextCallBack mLabelFormatter;

    public void setAxisMax(double max) {
        mMax = max;
    }

    public void setAxisMin(double min) {
        mMin = min;
    }

    public void setAxisSteps(double steps) {
        mSteps = steps;
    }

    public void setDetailModeSteps(double steps) {
        mDetailSteps = steps;
    }

    public void setLabelFormatter(IFormatterTextCallBack formatter) {
        mLabelFormatter = formatter;
    }

    /** The y of value in a plot from top to bottom; the minimum is at the bottom. */
    public float valueToY(double value, float top, float bottom) {
        double range = mMax - mMin;
        if (range <= 0) {
            return bottom;
        }
        return (float) (bottom - (value - mMin) / range * (bottom - top));
    }

    /** The values from the minimum to the maximum, every step apart. */
    public List<Double> stepValues(boolean highPrecision) {
        return values(mSteps, highPrecision);
    }

    private List<Double> values(double step, boolean highPrecision) {
        List<Double> values = new ArrayList<>();
        if (step <= 0 || mMax < mMin) {
            return values;
        }
        BigDecimal exact = BigDecimal.valueOf(mMin);
        for (double v = mMin; v <= mMax + step / 1e6; v += step) {
            values.add(highPrecision ? exact.doubleValue() : v);
            exact = exact.add(BigDecimal.valueOf(step));
        }
        return values;
    }

    /** Draws the axis at x, its labels at the left of it. */
    public void render(Canvas canvas, float x, float top, float bottom, boolean highPrecision) {
        if (isShowAxisLine()) {
            canvas.drawLine(x, top, x, bottom, getAxisPaint());
        }
        if (isShowTickMarks()) {
            for (double v : values(mDetailSteps > 0 ? mDetailSteps : mSteps, highPrecision)) {
                float y = valueToY(v, top, bottom);
                canvas.drawLine(x - TICK_LENGTH, y, x, y, getTickMarksPaint());
            }
        }
        if (isShowAxisLabels()) {
            Paint paint = getTickLabelPaint();
            paint.setTextAlign(Paint.Align.RIGHT);
            float half = DrawHelper.getInstance().getPaintFontHeight(paint) / 3;
            for (double v : stepValues(highPrecision)) {
                String text = highPrecision ? BigDecimal.valueOf(v).stripTrailingZeros().toPlainString()
                        : Double.toString(v);
                if (mLabelFormatter != null) {
                    text = mLabelFormatter.textFormatter(text);
                }
                DrawHelper.getInstance().drawText(canvas, paint, text, x - TICK_LENGTH - 4,
                        valueToY(v, top, bottom) + half);
            }
        }
    }
}
