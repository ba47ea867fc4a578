package com.app.xmmj.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Search field whose left icon and hint are drawn in the middle while it is empty and not
 * focused, and at the left once it is used.
 */
public class IconCenterEditText extends EditText {

    public IconCenterEditText(Context context) {
        super(context);
    }

    public IconCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        // Centred only while unfocused, empty and with a left icon; otherwise drawn as usual.
        if (!isFocused() && TextUtils.isEmpty(getText()) && left != null) {
            CharSequence hint = getHint();
            float textWidth = hint == null ? 0 : getPaint().measureText(hint.toString());
            float bodyWidth = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.save();
            // Shifts the drawing so icon, padding and hint sit in the middle: width 300, body 100
            // and left padding 10 give a shift of 90.
            canvas.translate((getWidth() - bodyWidth) / 2 - getPaddingLeft(), 0);
            super.onDraw(canvas);
            // Restored so the shift does not carry over to later drawing on this canvas.
            canvas.restore();
            return;
        }
        super.onDraw(canvas);
    }
}
