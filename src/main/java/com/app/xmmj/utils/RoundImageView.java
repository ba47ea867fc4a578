/*
 * Adds nothing to CircleImageView; both constructors just pass through, so it draws exactly as its
 * parent does.
 */
package com.app.xmmj.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.app.xmmj.widget.CircleImageView;

/**
 * Round (circular) head image; see CircleImageView.
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
