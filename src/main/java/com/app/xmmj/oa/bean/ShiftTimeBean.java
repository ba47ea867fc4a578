/*
 * Holds one shift's name and its start and end times as plain strings. The accessors set and read
 * them with no checking or conversion.
 */
package com.app.xmmj.oa.bean;

/**
 * A shift being edited: name and start and end times.
 */
public class ShiftTimeBean {

    private String endTime;
    private String name;
    private String startTime;

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
