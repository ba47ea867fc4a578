package com.dallavan.renderer.plot;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): the legend over a chart's
 * plot, a box in each series' colour before its name, for the series that have a name.
 */

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dallavan.common.DrawHelper;

import java.util.List;

public class PlotLegend {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBoxPaint = new Paint();
    private boolean mShow = true;

    public PlotLegend() {
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(18);
    }

    public void hide() {
        mShow = false;
    }

    /** Draws the named series in a row from (left, top). */
    public void render(Canvas canvas, float left, float top, List<String> keys, List<Integer> colors) {
        if (!mShow) {
            return;
        }
        float size = DrawHelper.getInstance().getPaintFontHeight(mTextPaint);
        float x = left;
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (key == null || key.length() == 0) {
                continue;
            }
            mBoxPaint.setColor(colors.get(i));
            canvas.drawRect(x, top, x + size, top + size, mBoxPaint);
            x += size * 1.3f;
            canvas.drawText(key, x, top + size * 0.8f, mTextPaint);
            x += mTextPaint.measureText(key) + size;
        }
    }
}
