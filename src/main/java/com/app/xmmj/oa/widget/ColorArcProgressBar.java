/*
 * Draws a gauge that shows a value against a maximum. It is a grey round-capped arc with a green
 * arc over it in proportion to the value, the rounded value at the centre and the unit text below.
 * Each setter stores its value and invalidates, so the next onDraw shows it. The value is clamped
 * against the maximum at the moment it is set, so set the maximum first.
 */
package com.app.xmmj.oa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A score gauge: an open arc of 270 degrees whose coloured part shows the current value against the
 * maximum, with the value in the middle and the unit (a word about the score) under it.
 */
public class ColorArcProgressBar extends View {

    /**
     * Angles run clockwise from three o'clock, so the arc goes from the lower left (135) over the
     * top to the lower right (45), leaving the bottom quarter open.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    private float mMaxValues = 100;
    private float mCurrentValues;
    private String mUnit = "";

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = dp(10);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint.setStrokeWidth(stroke);
        mBackPaint.setColor(Color.parseColor("#E5E5E5"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.parseColor("#3CB371"));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setColor(Color.parseColor("#333333"));
        mValuePaint.setTextSize(dp(30));
        mUnitPaint.setTextAlign(Paint.Align.CENTER);
        mUnitPaint.setColor(Color.parseColor("#666666"));
        mUnitPaint.setTextSize(dp(14));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setMaxValues(float maxValues) {
        mMaxValues = maxValues;
        invalidate();
    }

    /** The value shown, kept between 0 and the maximum. */
    public void setCurrentValues(float currentValues) {
        // Clamped with the current maximum; a later setMaxValues does not clamp it again. E.g. max
        // 100 and 130 stores 100, and -5 stores 0.
        mCurrentValues = Math.max(0, Math.min(currentValues, mMaxValues));
        invalidate();
    }

    public void setUnit(String unit) {
        mUnit = unit == null ? "" : unit;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize gives 160dp under wrap_content, the given size under an exact spec, and the
        // smaller of the two under an at-most limit.
        int size = (int) dp(160);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mBackPaint.getStrokeWidth() / 2;
        // The arc is inset by half the stroke so its round-capped edge stays inside the view. E.g.
        // a 160dp square with a 10dp stroke gives a 150dp circle starting 5dp in.
        float diameter = Math.min(getWidth(), getHeight()) - 2 * half;
        float left = (getWidth() - diameter) / 2;
        float top = (getHeight() - diameter) / 2;
        mArcRect.set(left, top, left + diameter, top + diameter);
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mBackPaint);
        // A zero maximum would divide by zero, and a zero value would still draw a round-capped
        // dot, so neither draws the progress arc.
        if (mMaxValues > 0 && mCurrentValues > 0) {
            // E.g. 50 of 100 sweeps 135 degrees, ending at the top of the gauge.
            canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE * mCurrentValues / mMaxValues, false, mProgressPaint);
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The y given to drawText is the baseline, so the number sits just above the centre.
        // Rounding shows e.g. 72.6 as "73".
        canvas.drawText(String.valueOf(Math.round(mCurrentValues)), centerX, centerY, mValuePaint);
        canvas.drawText(mUnit, centerX, centerY + dp(24), mUnitPaint);
    }
}
