/*
 * Checks mobile numbers against an anchored pattern: an 11-digit string starting 13 passes, while
 * one starting 12 or of 12 digits fails.
 */
package com.app.library.utils;

import java.util.regex.Pattern;

/**
 * 常用校验
 */
public class CommonUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为11位手机号码（1开头，第二位3-9）
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
