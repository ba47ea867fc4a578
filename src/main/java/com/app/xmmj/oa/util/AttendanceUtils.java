package com.app.xmmj.oa.util;

/**
 * Keeps the attendance group of the signed-in member while the app runs, so that the attendance
 * screens ask for the rest days of the same group.
 */
public class AttendanceUtils {

    private static AttendanceUtils sInstance;

    /**
     * This is null until setGroupId is called. It is held only in memory, so it is lost when the
     * process ends.
     */
    private String mGroupId;

    private AttendanceUtils() {
    }

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized AttendanceUtils getInstance() {
        if (sInstance == null) {
            sInstance = new AttendanceUtils();
        }
        return sInstance;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }
}
