/*
 * Call-log record whose name, number, date text, type and duration are fixed by the constructor.
 * Only the contact photo is attached afterwards through setHead.
 */
package com.app.xmmj.bean;

import android.graphics.Bitmap;

/**
 * One call-log entry. callDate starts with the date as MM-dd followed by a newline; callType is a
 * CallLog.Calls type.
 */
public class Mdl_CallLog {
    private String userName;
    private String phoneNum;
    private String callDate;
    private int callType;
    private String during;
    /**
     * Not set by the constructor, so it stays null until setHead is called.
     */
    private Bitmap head;

    public Mdl_CallLog(String userName, String phoneNum, String callDate, int callType, String during) {
        this.userName = userName;
        this.phoneNum = phoneNum;
        this.callDate = callDate;
        this.callType = callType;
        this.during = during;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getCallDate() {
        return callDate;
    }

    public int getCallType() {
        return callType;
    }

    public String getDuring() {
        return during;
    }

    public Bitmap getHead() {
        return head;
    }

    public void setHead(Bitmap head) {
        this.head = head;
    }
}
