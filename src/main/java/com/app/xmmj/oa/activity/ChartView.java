/*
 * Draws a horizontal grid line at each level, with its number in the left margin. Inside a clip
 * right of that margin, it draws the month labels and one dotted polyline per value map, shifted
 * left by the scroll offset. The scale puts the last level at the top margin, so that level acts
 * as the chart's maximum. A drag changes the offset within 0 to maxOffset. moveToRight only sets a
 * flag, which onDraw resolves once the view has a width. setValue, setShow and setHide just store
 * state and invalidate.
 */
package com.app.xmmj.oa.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 财务统计的折线图：每条线是一组"月份->数值"，横轴为月份，纵轴按给定的刻度；
 * 线可单独显示或隐藏（setShow/setHide按序号），月份多时可左右拖动，moveToRight移到最后的月份。
 */
public class ChartView extends View {

    /** 每个月份占的宽度（像素） */
    private static final int STEP = 120;
    /**
     * Margins in pixels: LEFT holds the level labels, BOTTOM the month labels, and TOP is the gap
     * above the highest level.
     */
    private static final int LEFT = 90, BOTTOM = 60, TOP = 30;

    private List<Map<String, Float>> mValues = new ArrayList<>();
    private List<String> mMonths = new ArrayList<>();
    private List<Integer> mLevels = new ArrayList<>();
    private List<String> mColors = new ArrayList<>();
    /**
     * Indexes into mValues whose lines are skipped. setValue does not clear them, so a hidden
     * index stays hidden for new data.
     */
    private final Set<Integer> mHidden = new HashSet<>();
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Horizontal scroll in pixels; 0 shows the first month.
     */
    private float mOffset;
    private float mLastX;
    private boolean mMoveToRight;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAxisPaint.setColor(Color.GRAY);
        mAxisPaint.setTextSize(24);
        mLinePaint.setStrokeWidth(4);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    public void setValue(List<Map<String, Float>> values, List<String> months, List<Integer> levels, List<String> colors) {
        mValues = values;
        mMonths = months;
        mLevels = levels;
        mColors = colors;
        invalidate();
    }

    public void setShow(int index) {
        mHidden.remove(index);
        invalidate();
    }

    public void setHide(int index) {
        mHidden.add(index);
        invalidate();
    }

    /** 显示最后的月份 */
    public void moveToRight() {
        mMoveToRight = true;
        invalidate();
    }

    /**
     * The width of all months beyond the view. Example: 12 months at 120 px plus 90 px is 1530, so
     * on a 1080 px view the offset can reach 450. It is 0 when everything fits.
     */
    private float maxOffset() {
        return Math.max(0, LEFT + mMonths.size() * STEP - getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left lowers x and raises the offset, which brings later months into
                // view. The clamp keeps the first and last months from scrolling past the edges.
                mOffset = Math.max(0, Math.min(maxOffset(), mOffset + mLastX - event.getX()));
                mLastX = event.getX();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Resolved here and not in moveToRight because getWidth() is 0 before layout, which would
        // give the wrong maximum.
        if (mMoveToRight && getWidth() > 0) {
            mOffset = maxOffset();
            mMoveToRight = false;
        }
        float bottom = getHeight() - BOTTOM;
        float top = mLevels.isEmpty() ? bottom : mLevels.get(mLevels.size() - 1);
        // Example: a height of 660 makes bottom 600. With levels [0,500,1000], scale is
        // (600-30)/1000 = 0.57, so level 1000 lands at y 30 and a value of 500 at y 315. A top of
        // 0 or less gives scale 0 and flattens every line onto the bottom.
        float scale = top <= 0 ? 0 : (bottom - TOP) / top;
        for (Integer level : mLevels) {
            float y = bottom - level * scale;
            canvas.drawLine(LEFT, y, getWidth(), y, mAxisPaint);
            canvas.drawText(String.valueOf(level), 0, y, mAxisPaint);
        }
        canvas.save();
        // The clip stops scrolled labels and lines from drawing over the level labels. restore at
        // the end undoes both the clip and the translation.
        canvas.clipRect(LEFT, 0, getWidth(), getHeight());
        canvas.translate(-mOffset, 0);
        for (int m = 0; m < mMonths.size(); m++) {
            canvas.drawText(mMonths.get(m), LEFT + m * STEP + STEP / 2f - 20, getHeight() - 20, mAxisPaint);
        }
        for (int i = 0; i < mValues.size(); i++) {
            if (mHidden.contains(i)) {
                continue;
            }
            // Lines beyond the end of the colour list are drawn black.
            mLinePaint.setColor(i < mColors.size() ? Color.parseColor(mColors.get(i)) : Color.BLACK);
            // lastX starts negative, so the first month gets only a dot and no connecting segment.
            float lastX = -1, lastY = 0;
            for (int m = 0; m < mMonths.size(); m++) {
                Float value = mValues.get(i).get(mMonths.get(m));
                float x = LEFT + m * STEP + STEP / 2f;
                // A month missing from a line's map is drawn at 0, so the line drops to the bottom
                // instead of breaking.
                float y = bottom - (value == null ? 0 : value) * scale;
                if (lastX >= 0) {
                    canvas.drawLine(lastX, lastY, x, y, mLinePaint);
                }
                canvas.drawCircle(x, y, 5, mLinePaint);
                lastX = x;
                lastY = y;
            }
        }
        canvas.restore();
    }
}
