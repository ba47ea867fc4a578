package com.dallavan.renderer.plot;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): the title at the left of a
 * bar chart's value axis, written upwards.
 */

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dallavan.common.DrawHelper;

public class AxisTitle {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mLeftTitle = "";

    public AxisTitle() {
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(18);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLeftTitle(String title) {
        mLeftTitle = title == null ? "" : title;
    }

    /** Draws the left title centred on (x, centerY). */
    public void render(Canvas canvas, float x, float centerY) {
        if (mLeftTitle.length() == 0) {
            return;
        }
        canvas.save();
        canvas.rotate(-90, x, centerY);
        DrawHelper.getInstance().drawText(canvas, mPaint, mLeftTitle, x, centerY);
        canvas.restore();
    }
}
