package com.app.xmmj.group.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Edit field with a clear button; see com.app.xmmj.widget.ClearEditText.
 */
public class ClearEditText extends com.app.xmmj.widget.ClearEditText {

    /**
     * Both constructors only forward to the parent. The two-argument one is the one layout
     * inflation calls.
     */
    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
