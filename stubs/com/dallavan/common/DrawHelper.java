package com.dallavan.common;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): text measuring and drawing
 * shared by the renderers.
 */

import android.graphics.Canvas;
import android.graphics.Paint;

public class DrawHelper {

    private static final DrawHelper INSTANCE = new DrawHelper();

    public static DrawHelper getInstance() {
        return INSTANCE;
    }

    /** The height of a line of text in paint. */
    public float getPaintFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    /** Draws text with its baseline at y, one line under the other where it holds "\n". */
    public void drawText(Canvas canvas, Paint paint, String text, float x, float y) {
        if (text == null || text.length() == 0) {
            return;
        }
        float lineHeight = getPaintFontHeight(paint);
        for (String line : text.split("\n")) {
            canvas.drawText(line, x, y, paint);
            y += lineHeight;
        }
    }
}
