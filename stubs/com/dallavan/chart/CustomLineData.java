package com.dallavan.chart;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): a horizontal line across a
 * bar chart's plot at a value, such as an average, with its label over it.
 */

import android.graphics.Paint;

import com.dallavan.renderer.XEnum;

public class CustomLineData {

    private final String mLabel;
    private final Double mValue;
    private final Paint mCustomLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLineLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint.Align mLabelAlign = Paint.Align.LEFT;
    private XEnum.LineStyle mLineStyle = XEnum.LineStyle.SOLID;

    public CustomLineData(String label, Double value, int color, int lineWidth) {
        mLabel = label;
        mValue = value;
        mCustomLinePaint.setColor(color);
        mCustomLinePaint.setStrokeWidth(lineWidth);
        mCustomLinePaint.setStyle(Paint.Style.STROKE);
        mLineLabelPaint.setColor(color);
        mLineLabelPaint.setTextSize(18);
    }

    /** Where along the line its label stands. */
    public void setLabelHorizontalPostion(Paint.Align align) {
        mLabelAlign = align;
    }

    public void setLineStyle(XEnum.LineStyle style) {
        mLineStyle = style;
    }

    public Paint getCustomLinePaint() {
        return mCustomLinePaint;
    }

    public Paint getLineLabelPaint() {
        return mLineLabelPaint;
    }

    String getLabel() {
        return mLabel;
    }

    Double getValue() {
        return mValue;
    }

    Paint.Align getLabelAlign() {
        return mLabelAlign;
    }

    XEnum.LineStyle getLineStyle() {
        return mLineStyle;
    }
}
