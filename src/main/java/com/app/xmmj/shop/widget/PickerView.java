/*
 * Draws a vertical column of strings with the entry at mCurrentSelected centred and the rest
 * shrinking and fading with distance from the centre. A drag changes mMoveLen. Once the offset
 * passes half a row, the index moves by one and the offset is corrected by a whole row, so drawing
 * always works from the current index plus an offset of under about a row. Lifting or cancelling
 * the touch drops the offset without animation and reports the centred text to the listener.
 * setData replaces the list and starts on its middle entry.
 */
package com.app.xmmj.shop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器: a vertical column of texts; the one in the middle is the selection, drawn large,
 * its neighbours smaller and paler. Dragging moves the column; on release it settles on the
 * nearest text and reports it to the listener.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * onMeasure sizes the view for two rows above and below the centre. onDraw also draws a third
     * row on each side, so text sliding in during a drag is already visible.
     */
    private static final int SHOWN_EACH_SIDE = 2;

    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private onSelectListener mSelectListener;
    private Paint mPaint;
    private float mMaxTextSize;
    private float mMinTextSize;
    /** Offset of the column while dragging, in pixels; one text row is getRowHeight() high. */
    private float mMoveLen;
    private float mLastDownY;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        // The farthest rows are drawn at half the centre row's size.
        mMinTextSize = mMaxTextSize / 2;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        // A null list becomes an empty one. A non-null list is kept by reference, so later changes
        // to it show up at the next draw.
        mDataList = datas != null ? datas : new ArrayList<String>();
        // Five entries start on index 2, four entries on index 2, and an empty list on index 0,
        // which getSelectedText and onDraw guard against.
        mCurrentSelected = mDataList.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * 选中第 selected 项 (no listener call, as when the screen sets the start value).
     */
    public void setSelected(int selected) {
        // An index outside the list is ignored without any change.
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    public String getSelectedText() {
        return mDataList.isEmpty() ? null : mDataList.get(mCurrentSelected);
    }

    private float getRowHeight() {
        return mMaxTextSize * 1.6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view asks for five rows in height and three max-size characters in width. For
        // example, a 60px text size gives rows of 96px and a wanted size of 180x480. resolveSize
        // lets the parent's spec cap or fix these values.
        int wantedHeight = (int) (getRowHeight() * (SHOWN_EACH_SIDE * 2 + 1));
        int wantedWidth = (int) (mMaxTextSize * 3);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float row = getRowHeight();
        // The loop runs i from -3 to 3 relative to the selected index and skips indexes outside
        // the list.
        for (int i = -SHOWN_EACH_SIDE - 1; i <= SHOWN_EACH_SIDE + 1; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centerY + i * row + mMoveLen;
            // Distance from the centre is scaled so that three rows away counts as 1, and it is
            // clamped there. With 96px rows and no drag, the row at i=1 gets 96/288≈0.33, which
            // gives text size 60-30×0.33=50 and alpha 255×(1-0.27)≈187.
            float distance = Math.min(1f, Math.abs(y - centerY) / (row * (SHOWN_EACH_SIDE + 1)));
            float size = mMaxTextSize - (mMaxTextSize - mMinTextSize) * distance;
            mPaint.setTextSize(size);
            // setColor also sets the alpha to opaque, so it has to come before setAlpha.
            mPaint.setColor(0xFF333333);
            mPaint.setAlpha((int) (255 * (1f - distance * 0.8f)));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // fm.top is negative and fm.bottom positive. Subtracting their mean moves the baseline
            // so the glyph box is centred on y.
            float baseline = y - (fm.bottom + fm.top) / 2f;
            canvas.drawText(mDataList.get(index), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to show, touches get the default handling and the drag state is left alone.
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                // This stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the movement since the last event is added, because mLastDownY is updated
                // on every move.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                float row = getRowHeight();
                // A full row dragged down shows the previous text in the middle, up the next one.
                while (mMoveLen > row / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= row;
                }
                while (mMoveLen < -row / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += row;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Setting the offset to zero snaps the column to the current index. The listener
                // is called on every release, even if the selection did not change.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
            default:
                break;
        }
        // Consuming the down event is what lets the view receive the following move and up events.
        return true;
    }
}
