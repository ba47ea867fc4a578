/*
 * Draws a vertical index strip of 28 symbols and jumps a PinnedHeaderListView to the matching
 * position as the user touches or drags over it. setListView must run before any touch, because
 * onTouchEvent uses both the list and its adapter as a SectionIndexer. The first two symbols map
 * to the fixed list positions 0 and 1, and letters are resolved through the indexer.
 */
package com.app.xmmj.city.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;

import com.app.xmmj.R;

public class CitySideLetterBar extends View {
    private SectionIndexer mSectionIndexer;

    private PinnedHeaderListView mListView;
    private char[] mChars;

    public CitySideLetterBar(Context context) {
        super(context);
        init();
    }

    public CitySideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CitySideLetterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Order matters: touch handling and drawing both map a symbol to the slot at its array
        // index.
        mChars = new char[]{'#', '&', 'A', 'B', 'C', 'D', 'E', 'F', 'G',
                'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
                'U', 'V', 'W', 'X', 'Y', 'Z'};
    }

    public void setListView(PinnedHeaderListView mListView) {
        this.mListView = mListView;
        // The adapter must implement SectionIndexer, or this cast throws ClassCastException.
        mSectionIndexer = (SectionIndexer) mListView.getAdapter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int y = (int) event.getY();
        int height = getMeasuredHeight();
        // Each symbol gets an equal slot. With a 560 px height the slot is 20 px, so y = 45 gives
        // index 2, 'A'. The clamp handles touches dragged above or below the view.
        int index = y / (height / mChars.length);
        if (index >= mChars.length) {
            index = mChars.length - 1;
        } else if (index < 0) {
            index = 0;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mChars[index] == '#') {//当前位置
                mListView.setSelection(0);
            } else if(mChars[index]=='&'){//当前定位
                mListView.setSelection(1);
            }else {
                // The letter, widened to its char code, is passed as the section number. A result
                // of -1 means there is no matching section, and the list stays where it is.
                int position = mSectionIndexer.getPositionForSection(mChars[index]);
                if (position == -1) {
                    return true;
                }
                mListView.setSelection(position);
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            setBackgroundColor(Color.TRANSPARENT);
        }

        // Returning true for every event keeps the view receiving MOVE and UP after DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.oa_blue_normal));
        paint.setTextSize(DisplayUtil.sp2px(getContext(), 15));
        paint.setTextAlign(Paint.Align.CENTER);
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        paint.setTypeface(font);
        float widthCenter = getMeasuredWidth() / 2;
        if (mChars.length > 0) {
            float height = getMeasuredHeight() / mChars.length;
            for (int i = 0; i < mChars.length; i++) {
                if (i == 0) {
                    // The '#' slot is drawn as a text label instead of the symbol. Each baseline
                    // sits at the bottom of its slot.
                    canvas.drawText("当前", widthCenter, (i + 1) * height, paint);
                } else {
                    canvas.drawText(String.valueOf(mChars[i]), widthCenter,
                            (i + 1) * height, paint);
                }
            }
        }
        invalidate();
        super.onDraw(canvas);
    }

}
