/*
 * Splits the view height into equal slices, one per letter, and paints the touched letter in the
 * highlight colour. dispatchTouchEvent maps the finger's y to a slice index, tells the listener
 * and the dialog only when that index changes, and clears the choice on up or cancel. Subclasses
 * may replace mLetters or override onLetterTouched.
 */
package com.app.xmmj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Index bar of an alphabetical list: draws the letters A-Z and # down its height; a touch
 * reports the letter under the finger and shows it large in the text view set.
 */
public class CitySideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    protected String[] mLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener mListener;
    /**
     * Index of the letter under the finger, -1 when none; it lets a move inside one slice go
     * unreported.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint();
    private TextView mTextDialog;

    public CitySideBar(Context context) {
        super(context);
    }

    public CitySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CitySideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view that shows the touched letter while the finger is down. */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        if (mLetters.length == 0) {
            return;
        }
        // Integer slice height: 540 px over 27 letters gives 20 px each.
        int singleHeight = height / mLetters.length;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(12 * density);
            float xPos = width / 2f - mPaint.measureText(mLetters[i]) / 2f;
            // Each baseline sits at the bottom of its slice: with 20 px slices, letter 0 at y 20
            // and letter 1 at y 40.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(mLetters[i], xPos, yPos, mPaint);
            mPaint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int oldChoose = mChoose;
        // The y is scaled by the whole height, not the slice, so at height 540 a touch at y 300
        // gives (300 / 540) * 27 = 15, the letter P.
        final int c = (int) (event.getY() / getHeight() * mLetters.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            invalidate();
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            // Up and cancel clear the highlight and hide the dialog without telling the listener.
            return true;
        }
        // A finger dragged above or below the view gives an index outside the array, which is
        // ignored.
        if (oldChoose != c && c >= 0 && c < mLetters.length) {
            onLetterTouched(mLetters[c], c);
            if (mTextDialog != null) {
                mTextDialog.setText(mLetters[c]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            mChoose = c;
            invalidate();
        }
        return true;
    }

    /** Called with the letter under the finger each time it changes. */
    protected void onLetterTouched(String letter, int index) {
        if (mListener != null) {
            mListener.onTouchingLetterChanged(letter);
        }
    }
}
