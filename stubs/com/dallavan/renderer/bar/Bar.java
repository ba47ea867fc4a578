package com.dallavan.renderer.bar;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): how the bars of a bar chart
 * look, their width, corners and value labels.
 */

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dallavan.common.DrawHelper;
import com.dallavan.renderer.XEnum;

public class Bar {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mItemLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mItemLabelVisible = true;
    private float mBarMaxPxWidth = 0;
    private float mRoundRadius = 0;
    private float mTickSpacePercent = 0.3f;

    public Bar() {
        mItemLabelPaint.setColor(Color.DKGRAY);
        mItemLabelPaint.setTextSize(18);
        mItemLabelPaint.setTextAlign(Paint.Align.CENTER);
        mBarPaint.setStyle(Paint.Style.FILL);
    }

    public Paint getItemLabelPaint() {
        return mItemLabelPaint;
    }

    public void setItemLabelVisible(boolean visible) {
        mItemLabelVisible = visible;
    }

    /** The widest a bar gets, in pixels; 0 for no limit. */
    public void setBarMaxPxWidth(float width) {
        mBarMaxPxWidth = width;
    }

    public void setBarRoundRadius(int radius) {
        mRoundRadius = radius;
    }

    /** The share of a category's room left empty between its bars and the next category's. */
    public void setBarTickSpacePercent(float percent) {
        mTickSpacePercent = percent;
    }

    public void setBarStyle(XEnum.BarStyle style) {
        mBarPaint.setStyle(Paint.Style.FILL);
    }

    /** The width of one of count bars side by side in a category's room of slotWidth. */
    public float barWidth(float slotWidth, int count) {
        float width = slotWidth * (1 - mTickSpacePercent) / Math.max(1, count);
        return mBarMaxPxWidth > 0 ? Math.min(width, mBarMaxPxWidth) : width;
    }

    public void renderBar(Canvas canvas, RectF rect, int color) {
        mBarPaint.setColor(color);
        float r = Math.min(mRoundRadius, Math.min(rect.width(), rect.height()) / 2);
        canvas.drawRoundRect(rect, r, r, mBarPaint);
    }

    /** Draws label just above (x, top), if labels are shown. */
    public void renderItemLabel(Canvas canvas, String label, float x, float top) {
        if (mItemLabelVisible) {
            DrawHelper.getInstance().drawText(canvas, mItemLabelPaint, label, x, top - 6);
        }
    }
}
