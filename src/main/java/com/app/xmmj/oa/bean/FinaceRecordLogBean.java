package com.app.xmmj.oa.bean;

/**
 * An entry of a finance statement's record; time is a timestamp in seconds
 * (FinanceRecordLogListBiz).
 */
public class FinaceRecordLogBean {

    private String content;
    /**
     * Seconds, not milliseconds: multiply by 1000 for Date, e.g. 1500000000 becomes 1500000000000.
     */
    private long time;
    private String title;
    private String type;

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
