/*
 * Read-only holder for one log comment; the class assigns none of its fields itself and exposes
 * each through a getter.
 */
package com.app.xmmj.oa.bean;

/**
 * A comment on a log (OALogCommentBiz).
 */
public class OALogCommentBean {

    private String content;
    private String id;
    private String member_id;
    private String member_name;
    /**
     * Numeric, unlike member_id, so an absent value reads as 0 rather than null.
     */
    private int reply_member_id;
    private String reply_member_name;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public int getReply_member_id() {
        return reply_member_id;
    }

    public String getReply_member_name() {
        return reply_member_name;
    }
}
