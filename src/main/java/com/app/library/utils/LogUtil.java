/*
 * Thin wrappers over android.util.Log that use the class's simple name as tag; String.valueOf
 * makes a null message log as "null".
 */
package com.app.library.utils;

import android.util.Log;

/**
 * 日志工具，以调用类的类名为tag
 */
public class LogUtil {

    public static void debug(Class<?> cls, String msg) {
        Log.d(cls.getSimpleName(), String.valueOf(msg));
    }

    public static void info(Class<?> cls, String msg) {
        Log.i(cls.getSimpleName(), String.valueOf(msg));
    }

    public static void error(Class<?> cls, String msg) {
        Log.e(cls.getSimpleName(), String.valueOf(msg));
    }
}
