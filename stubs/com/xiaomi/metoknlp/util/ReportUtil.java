package com.xiaomi.metoknlp.util;

/*
 * Part of the stand-in for the missing rest of com.xiaomi.metoknlp: the version written into a
 * discovery report.
 */
public class ReportUtil {

    public static String getVersion() {
        return "1";
    }
}
