package com.app.xmmj.utils;

import android.text.TextUtils;

/**
 * Checks on account input.
 */
public class AccountUtil {

    /**
     * True for an 11-digit mainland mobile number: a 1 followed by 3 to 9 and nine more digits.
     */
    public static boolean isTel(String tel) {
        // Null or empty gives false; spaces or a country prefix fail the whole-string match.
        return !TextUtils.isEmpty(tel) && tel.matches("^1[3-9]\\d{9}$");
    }
}
