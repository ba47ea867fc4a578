package com.app.xmmj.oa.util;

import android.text.TextUtils;

/**
 * Text checks of the OA forms.
 */
public class StringUtils {

    /** Whether the text is a whole number or one with one or two decimals, e.g. "12", "12.5", "12.05". */
    public static boolean judgeTwoDecimal(String text) {
        // The whole text must match, with no sign and no leading point, e.g. ".5" and "1." fail.
        return !TextUtils.isEmpty(text) && text.matches("\\d+(\\.\\d{1,2})?");
    }
}
