package com.app.xmmj.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a money field take digits and at most one point with two digits after it.
 */
public class EditInputFilter implements InputFilter {
    private static final int POINTER_LENGTH = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole text as it would read after the edit, so the rule is checked on the result,
        // not only on the typed piece.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length()).toString();
        // Emptying the field is always allowed.
        if (result.length() == 0) {
            return null;
        }
        if (!result.matches("^\\d*(\\.\\d{0," + POINTER_LENGTH + "})?$")) {
            // Returning the replaced span rejects the edit: "12.34" plus "5" would read "12.345",
            // so it is dropped; null accepts the edit.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
