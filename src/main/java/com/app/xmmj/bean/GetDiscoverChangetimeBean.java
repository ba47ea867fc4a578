/*
 * Holds three server-style values behind getters and setters.
 */
package com.app.xmmj.bean;

/**
 * Each value is returned exactly as set; no conversion happens between fields.
 */
public class GetDiscoverChangetimeBean {

    private int day_status;
    private String change_time;
    /**
     * now is a long and day_status an int, while change_time is kept as text and never parsed
     * here.
     */
    private long now;

    public int getDay_status() {
        return day_status;
    }

    public String getChange_time() {
        return change_time;
    }

    public long getNow() {
        return now;
    }

    public void setChange_time(String change_time) {
        this.change_time = change_time;
    }

    public void setDay_status(int day_status) {
        this.day_status = day_status;
    }

    public void setNow(long now) {
        this.now = now;
    }
}
