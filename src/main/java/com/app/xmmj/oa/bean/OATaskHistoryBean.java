/*
 * Read-only holder for one member's task counts; it assigns none of its fields itself and exposes
 * each through a getter.
 */
package com.app.xmmj.oa.bean;

/**
 * A member's task counts (OATaskHistoryListBiz).
 */
public class OATaskHistoryBean {

    private String avatar;
    /**
     * Every count is a string, so a caller must parse it to compare or sum.
     */
    private String be_check_count;
    private String check_count;
    private String issue_count;
    private String member_id;
    private String member_name;
    private String on_going_count;

    public String getAvatar() {
        return avatar;
    }

    public String getBe_check_count() {
        return be_check_count;
    }

    public String getCheck_count() {
        return check_count;
    }

    public String getIssue_count() {
        return issue_count;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getOn_going_count() {
        return on_going_count;
    }
}
