/*
 * Holds three unread counters behind getters and setters. Unlike the other beans here, it does not
 * implement Parcelable.
 */
package com.app.xmmj.oa.bean;

public class OAApproveMessageBean {
    /**
     * my_approve_unread : 0
     * my_unread : 0
     * notice_unread : 0
     */

    private int my_approve_unread;
    /**
     * Each counter is a primitive int, so an unset value reads as 0, never null.
     */
    private int my_unread;
    private int notice_unread;

    public int getMy_approve_unread() {
        return my_approve_unread;
    }

    public void setMy_approve_unread(int my_approve_unread) {
        this.my_approve_unread = my_approve_unread;
    }

    public int getMy_unread() {
        return my_unread;
    }

    public void setMy_unread(int my_unread) {
        this.my_unread = my_unread;
    }

    public int getNotice_unread() {
        return notice_unread;
    }

    public void setNotice_unread(int notice_unread) {
        this.notice_unread = notice_unread;
    }
}
