/*
 * Draws the saved login name as faint text tiled over the whole view and turned 30 degrees, or
 * nothing when there is no login name. Each draw reads the name anew and reuses one paint.
 */
package com.app.xmmj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.app.xmmj.db.DaoSharedPreferences;

/**
 * Watermark laid over a confidential page: the viewer's login name repeated in faint slanted
 * rows; it takes no touches.
 */
public class WaterMarkView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaterMarkView(Context context) {
        super(context);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = DaoSharedPreferences.getInstance().getLoginName();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // An alpha of 0x22 out of 0xFF keeps the text light enough to read the page under it.
        mPaint.setColor(Color.parseColor("#22000000"));
        mPaint.setTextSize(16 * density);
        float textWidth = mPaint.measureText(text);
        float stepX = textWidth + 60 * density;
        float stepY = 80 * density;
        canvas.save();
        // Rotates about the centre. The save and restore around it keep the turn from reaching
        // later drawing.
        canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
        // Rows and columns run from minus one size to under twice the size. On a 1080 px wide
        // view, x runs from -1080 to under 2160, so the turned grid still covers the corners.
        for (float y = -getHeight(); y < getHeight() * 2; y += stepY) {
            for (float x = -getWidth(); x < getWidth() * 2; x += stepX) {
                canvas.drawText(text, x, y, mPaint);
            }
        }
        canvas.restore();
    }
}
