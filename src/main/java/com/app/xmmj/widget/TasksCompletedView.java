/*
 * Draws a round progress gauge: a faint full ring, a white arc over it sized by the progress, and
 * the percentage in the centre. Sizes come from the view's smaller side and the screen density.
 */
package com.app.xmmj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress: a ring that fills clockwise from the top as the progress (0 to 100) grows,
 * with the percentage in the middle.
 */
public class TasksCompletedView extends View {
    private static final int TOTAL = 100;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public TasksCompletedView(Context context) {
        super(context);
    }

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Values outside 0..100 are clamped, so 150 shows 100%.
        mProgress = Math.max(0, Math.min(TOTAL, progress));
        // postInvalidate also works off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float stroke = 4 * density;
        float size = Math.min(getWidth(), getHeight());
        // Insetting by the stroke width keeps the edge-centred stroke inside the square.
        mOval.set(stroke, stroke, size - stroke, size - stroke);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(Color.parseColor("#55FFFFFF"));
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(Color.WHITE);
        // Starts at -90°, the top, and sweeps clockwise. Progress 25 gives 90°, a quarter ring.
        canvas.drawArc(mOval, -90, 360f * mProgress / TOTAL, false, mRingPaint);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(14 * density);
        String text = mProgress + "%";
        // Subtracting half of ascent plus descent puts the text's middle on the centre line.
        canvas.drawText(text, size / 2 - mTextPaint.measureText(text) / 2,
                size / 2 - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }
}
