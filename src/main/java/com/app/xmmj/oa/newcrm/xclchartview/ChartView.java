/*
 * Draws the lines over one fixed-width column per x label, scaling each value against the last y
 * label and scrolling sideways by a pixel offset. Both value setters replace the shared x and y
 * label lists, so the later call sets the columns and levels for both lines. onDraw first applies
 * a pending moveToRight once the view has a width. It then draws the grid, the x labels and the
 * lines inside a clip to the right of the y labels. Touch moves change the offset within
 * 0..maxOffset.
 */
package com.app.xmmj.oa.newcrm.xclchartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Line chart of the CRM trend (OACrmTotalFragment): one point per x label, the value of a label
 * read from a map by that label, the y axis marked with the given levels. The first line (the
 * turnover) is always drawn, the second (the target) only while setShowSeccond(true). Columns
 * keep a fixed width, so a wide chart is dragged sideways; moveToRight shows its last columns.
 */
public class ChartView extends BaseView {

    private static final int LINE_COLOR = Color.parseColor("#4a90e2");
    private static final int SECOND_COLOR = Color.parseColor("#f2a65c");
    private static final int AXIS_COLOR = Color.parseColor("#dddddd");
    private static final int TEXT_COLOR = Color.parseColor("#909090");

    /**
     * Values are looked up by the x label text, and a label missing from a map plots as zero.
     */
    private Map<String, String> mValues = new HashMap<>();
    private Map<String, String> mSecondValues = new HashMap<>();
    private List<String> mXLabels = new ArrayList<>();
    private List<Integer> mYLabels = new ArrayList<>();
    private boolean mShowSecond;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** How far the columns are dragged to the left, in pixels. */
    private float mOffset;
    private float mLastX;
    /**
     * Kept until onDraw, because maxOffset needs getWidth, which is 0 before layout. onDraw
     * applies it once and then clears it.
     */
    private boolean mMoveToRight;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dip2px(2));
        mAxisPaint.setColor(AXIS_COLOR);
        mAxisPaint.setStrokeWidth(1);
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextSize(sp2px(11));
    }

    public void setValue(Map<String, String> values, List<String> xLabels, List<Integer> yLabels) {
        mValues = values;
        mXLabels = xLabels;
        mYLabels = yLabels;
        invalidate();
    }

    public void setSeccondValue(Map<String, String> values, List<String> xLabels, List<Integer> yLabels) {
        mSecondValues = values;
        mXLabels = xLabels;
        mYLabels = yLabels;
        invalidate();
    }

    public void setShowSeccond(boolean show) {
        mShowSecond = show;
        invalidate();
    }

    /** Shows the last columns (the latest months) once the chart knows its width. */
    public void moveToRight() {
        mMoveToRight = true;
        invalidate();
    }

    /**
     * Width of the y label column: the widest level text plus 8dp of gap. Grid lines and columns
     * start there.
     */
    private float left() {
        float widest = 0;
        for (Integer level : mYLabels) {
            widest = Math.max(widest, mTextPaint.measureText(String.valueOf(level)));
        }
        return widest + dip2px(8);
    }

    private float columnWidth() {
        return dip2px(50);
    }

    /**
     * How far the columns overflow the room to the right of the y labels. For example, 12 labels
     * at 50dp take 600dp, so with 300dp of room the chart drags up to 300dp. The result is 0 when
     * all columns fit.
     */
    private float maxOffset() {
        float content = mXLabels.size() * columnWidth();
        return Math.max(0, content - (getWidth() - left()));
    }

    /**
     * A missing map, a missing label or non-numeric text all plot as 0 instead of throwing.
     */
    private float valueOf(Map<String, String> values, String label) {
        String value = values == null ? null : values.get(label);
        try {
            return value == null ? 0 : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMoveToRight && getWidth() > 0) {
            mOffset = maxOffset();
            mMoveToRight = false;
        }
        float left = left();
        float top = dip2px(10);
        float bottom = getHeight() - dip2px(24);
        // The last y label is the top of the scale, so the list must end with its largest level.
        // With no labels, or with a top of 0, every grid line and every point sits at the bottom.
        int topLevel = mYLabels.isEmpty() ? 0 : mYLabels.get(mYLabels.size() - 1);
        for (Integer level : mYLabels) {
            float y = topLevel == 0 ? bottom : bottom - (bottom - top) * level / topLevel;
            canvas.drawLine(left, y, getWidth(), y, mAxisPaint);
            canvas.drawText(String.valueOf(level), 0, y + mTextPaint.getTextSize() / 3, mTextPaint);
        }
        canvas.save();
        // The clip hides columns dragged past the y labels, and save and restore drop it again
        // once the lines are drawn.
        canvas.clipRect(left, 0, getWidth(), getHeight());
        float column = columnWidth();
        for (int i = 0; i < mXLabels.size(); i++) {
            String label = mXLabels.get(i);
            float x = left + column * i + column / 2 - mOffset;
            canvas.drawText(label, x - mTextPaint.measureText(label) / 2, getHeight() - dip2px(6), mTextPaint);
        }
        drawLine(canvas, mValues, LINE_COLOR, left, top, bottom, topLevel);
        if (mShowSecond) {
            drawLine(canvas, mSecondValues, SECOND_COLOR, left, top, bottom, topLevel);
        }
        canvas.restore();
    }

    private void drawLine(Canvas canvas, Map<String, String> values, int color, float left, float top,
                          float bottom, int topLevel) {
        mLinePaint.setColor(color);
        Path path = new Path();
        float column = columnWidth();
        for (int i = 0; i < mXLabels.size(); i++) {
            float x = left + column * i + column / 2 - mOffset;
            float value = valueOf(values, mXLabels.get(i));
            // Values above the top level are clamped to it, so they draw on the top grid line
            // rather than above the view.
            float y = topLevel == 0 ? bottom : bottom - (bottom - top) * Math.min(value, topLevel) / topLevel;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, dip2px(3), mLinePaint);
        }
        canvas.drawPath(path, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                // Keeps a scrolling parent from taking the gesture, so the sideways drag reaches
                // this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the offset, which is clamped to 0..maxOffset. For
                // example, an offset of 280 with a max of 300, moved 40px left, stops at 300.
                mOffset = Math.max(0, Math.min(maxOffset(), mOffset + mLastX - event.getX()));
                mLastX = event.getX();
                invalidate();
                return true;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                return super.onTouchEvent(event);
        }
    }
}
