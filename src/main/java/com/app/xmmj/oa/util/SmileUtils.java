package com.app.xmmj.oa.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Makes the text of a comment ready to show with its emoticons. The app defines no emoticon codes
 * of its own (its chat uses the standard Unicode emoji, which a TextView draws), so the text is
 * shown as written.
 */
public class SmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        // Null text gives an empty Spannable, so callers can set the result on a TextView without
        // a check.
        return new SpannableString(text == null ? "" : text);
    }
}
