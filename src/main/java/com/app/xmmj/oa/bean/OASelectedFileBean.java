/*
 * Holds a process-wide static map from string keys to files and a static size, seen alike by every
 * caller.
 */
package com.app.xmmj.oa.bean;

import java.io.File;
import java.util.LinkedHashMap;

public class OASelectedFileBean {
    public static LinkedHashMap<String, File> files;
    public static long size;
}
