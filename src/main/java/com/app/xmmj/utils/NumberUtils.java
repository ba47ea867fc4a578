package com.app.xmmj.utils;

import android.text.TextUtils;

/**
 * Checks on typed numbers and addresses.
 */
public class NumberUtils {

    /**
     * True for a plain e-mail address such as name@host.cn.
     */
    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email)
                && email.matches("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    }
}
