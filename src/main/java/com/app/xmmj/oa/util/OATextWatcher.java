package com.app.xmmj.oa.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a number field to at most the given digits before and after the point (a negative count
 * means no limit), e.g. OATextWatcher(-1, 2) for a price: "12.345" is cut to "12.34".
 */
public class OATextWatcher implements TextWatcher {

    private final int mIntegerDigits;
    private final int mDecimalDigits;

    public OATextWatcher(int integerDigits, int decimalDigits) {
        mIntegerDigits = integerDigits;
        mDecimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot == 0) {
            // A leading point becomes "0.", e.g. ".5" gives "0.5". The insert runs this watcher
            // again, and that run checks the limits.
            s.insert(0, "0");
            return;
        }
        int integerEnd = dot < 0 ? text.length() : dot;
        if (mIntegerDigits >= 0 && integerEnd > mIntegerDigits) {
            // Keeps the first digits and drops the rest of the integer part, e.g. with a limit of
            // 3, "12345.6" gives "123.6". The edit runs the watcher again for the decimals.
            s.delete(mIntegerDigits, integerEnd);
            return;
        }
        if (dot >= 0 && mDecimalDigits >= 0 && text.length() - dot - 1 > mDecimalDigits) {
            s.delete(dot + 1 + mDecimalDigits, text.length());
        }
    }
}
