/*
 * Clips everything the ImageView draws to a rounded rectangle the size of the view, with 10-pixel
 * corner radii on both axes.
 */
package com.app.xmmj.widget.moments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * {@link RoundCornerImageView} 显示圆角图片
 */
public class RoundCornerImageView extends ImageView {

    public RoundCornerImageView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    public RoundCornerImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerImageView(final Context context) {
        super(context);
    }

    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw from the current width and height, so the corners
        // follow size changes.
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        path.addRoundRect(new RectF(0, 0, w, h), 10.0f, 10.0f, Path.Direction.CW);
        // Clipping must come before super.onDraw so that the image itself is cut.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
