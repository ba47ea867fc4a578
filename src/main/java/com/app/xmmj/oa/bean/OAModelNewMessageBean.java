/*
 * Read-only holder for one entry of the message list; it assigns none of its fields itself and
 * exposes each through a getter.
 */
package com.app.xmmj.oa.bean;

/**
 * A new OA message of the message list (approvals, tasks, meetings, logs...); the times are
 * timestamps in seconds (OAAnnouncementMessageBiz).
 */
public class OAModelNewMessageBean {

    /**
     * Kept as text and not checked against type.
     */
    private String approve_type;
    private String body;
    /**
     * id and type are ints and read 0 when absent, while every other field reads null.
     */
    private int id;
    /**
     * A single string, not a list; any splitting into separate ids is left to the caller.
     */
    private String member_ids;
    private String member_name;
    private String message_time;
    private String status;
    private String tab_title;
    private String time;
    private String title;
    private int type;

    public String getApprove_type() {
        return approve_type;
    }

    public String getBody() {
        return body;
    }

    public int getId() {
        return id;
    }

    public String getMember_ids() {
        return member_ids;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMessage_time() {
        return message_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTab_title() {
        return tab_title;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
