package com.app.xmmj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose left or right drawable is drawn next to the text, the pair centred in the view;
 * setDrawable changes a side's drawable (such as an up or down arrow).
 */
public class DrawableTextView extends TextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the drawable resId at a side of the text: 0 left, 1 top, 2 right, 3 bottom.
     */
    public void setDrawable(int position, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable[] drawables = getCompoundDrawables();
        drawables[position] = drawable;
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable side = drawables[0] != null ? drawables[0] : drawables[2];
        if (side != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = textWidth + side.getIntrinsicWidth() + getCompoundDrawablePadding();
            // The right padding narrows the content to the text and drawable, so the drawable sits
            // next to the text whatever the gravity; the pair is then moved to the middle. It is set
            // only when it changes, as setPadding asks for another draw.
            int right = (int) (getWidth() - getPaddingLeft() - bodyWidth);
            if (right != getPaddingRight()) {
                setPadding(getPaddingLeft(), getPaddingTop(), right, getPaddingBottom());
            }
            float shift = (getWidth() - bodyWidth) / 2 - getPaddingLeft();
            canvas.save();
            canvas.translate(shift, 0);
            super.onDraw(canvas);
            canvas.restore();
            return;
        }
        super.onDraw(canvas);
    }
}
