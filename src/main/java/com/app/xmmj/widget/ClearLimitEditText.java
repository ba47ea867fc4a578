/*
 * Adds one more input filter to the inherited clear-button text field, which drops each surrogate
 * char and each char of type OTHER_SYMBOL from typed or pasted text, so emoji do not get in.
 */
package com.app.xmmj.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * ClearEditText for names that refuses emoji and other characters outside the basic plane.
 */
public class ClearLimitEditText extends ClearEditText {

    public ClearLimitEditText(Context context) {
        this(context, null);
    }

    public ClearLimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The new filter goes after any filters the superclass already set, such as a length
        // limit, so those keep working.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Both halves of a surrogate pair are dropped, so a character outside the
                    // basic plane vanishes whole.
                    if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                        changed = true;
                    } else {
                        sb.append(c);
                    }
                }
                // Null keeps the source as it was typed, spans included. A string is returned only
                // when something was removed, so "a😀b" gives "ab".
                return changed ? sb.toString() : null;
            }
        };
        setFilters(filters);
    }
}
