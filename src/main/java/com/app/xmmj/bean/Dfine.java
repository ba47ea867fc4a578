/*
 * Holds process-wide static state: a data object, a cache path, and contact and call-log lists
 * shared by all callers.
 */
package com.app.xmmj.bean;

import java.util.ArrayList;
import java.util.List;

public class Dfine {

    public static Mdl_data mData = null;
    public static String cachePath;
    public static List<Contact> contacts = new ArrayList<>();
    public static List<Mdl_CallLog> callLogs = new ArrayList<>();
}
