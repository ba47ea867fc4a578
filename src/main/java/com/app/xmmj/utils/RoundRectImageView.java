/*
 * Clips the ImageView's own drawing to a rounded rectangle the size of the whole view.
 */
package com.app.xmmj.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners (6 dp).
 */
public class RoundRectImageView extends ImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is recomputed from dp on every draw, so at density 2.0 it is 12 px.
        float radius = 6 * getResources().getDisplayMetrics().density;
        // Path and rect are rebuilt each draw from the current size, so a resized view is still
        // clipped to its new bounds.
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
