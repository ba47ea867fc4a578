package com.dallavan.renderer.plot;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): the title and subtitle over
 * a chart's plot, which the app's PlotTitleRender draws. The charts here are given no title, so
 * both stay empty and nothing is drawn.
 */

import android.graphics.Color;
import android.graphics.Paint;

import com.dallavan.renderer.XEnum;

public class PlotTitle {

    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSubtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlotTitle() {
        mTitlePaint.setColor(Color.BLACK);
        mTitlePaint.setTextSize(24);
        mSubtitlePaint.setColor(Color.DKGRAY);
        mSubtitlePaint.setTextSize(18);
    }

    public String getTitle() {
        return "";
    }

    public String getSubtitle() {
        return "";
    }

    public Paint getTitlePaint() {
        return mTitlePaint;
    }

    public Paint getSubtitlePaint() {
        return mSubtitlePaint;
    }

    public XEnum.VerticalAlign getVerticalAlign() {
        return XEnum.VerticalAlign.MIDDLE;
    }

    public XEnum.HorizontalAlign getTitleAlign() {
        return XEnum.HorizontalAlign.CENTER;
    }
}
