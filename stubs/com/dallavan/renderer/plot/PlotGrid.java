package com.dallavan.renderer.plot;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): the grid behind a bar
 * chart's plot: a line at each value step and at each category, and, where asked, a background
 * on the even and on the odd rows between the steps.
 */

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

public class PlotGrid {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEvenRowPaint = new Paint();
    private final Paint mOddRowPaint = new Paint();
    private boolean mHorizontalLines = true, mVerticalLines = true, mEvenRows, mOddRows;

    public PlotGrid() {
        mLinePaint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
        mLinePaint.setStrokeWidth(1);
        mEvenRowPaint.setColor(Color.rgb(0xf7, 0xf7, 0xf7));
        mOddRowPaint.setColor(Color.rgb(0xfd, 0xfd, 0xfd));
    }

    public void showEvenRowBgColor() {
        mEvenRows = true;
    }

    public void showOddRowBgColor() {
        mOddRows = true;
    }

    public void hideHorizontalLines() {
        mHorizontalLines = false;
    }

    public void hideVerticalLines() {
        mVerticalLines = false;
    }

    /** rowYs: the y of each value step, bottom first; columnXs: the x of each category. */
    public void render(Canvas canvas, float left, float top, float right, float bottom, List<Float> rowYs,
                       float[] columnXs) {
        for (int i = 1; i < rowYs.size(); i++) {
            boolean even = i % 2 == 0;
            if (even ? mEvenRows : mOddRows) {
                canvas.drawRect(left, rowYs.get(i), right, rowYs.get(i - 1), even ? mEvenRowPaint : mOddRowPaint);
            }
        }
        if (mHorizontalLines) {
            for (float y : rowYs) {
                canvas.drawLine(left, y, right, y, mLinePaint);
            }
        }
        if (mVerticalLines) {
            for (float x : columnXs) {
                canvas.drawLine(x, top, x, bottom, mLinePaint);
            }
        }
    }
}
