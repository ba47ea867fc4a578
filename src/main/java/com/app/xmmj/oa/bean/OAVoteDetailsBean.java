/*
 * Read-only holder for one vote's details; it assigns none of its fields itself and exposes each
 * through a getter, including the options and member_in lists.
 */
package com.app.xmmj.oa.bean;

import java.util.List;

/**
 * A vote in detail: subject, times, options, who is to vote and who has voted (OAVoteDetailsBiz).
 */
public class OAVoteDetailsBean {

    private String avatar;
    private String check;
    private String friend;
    private String id;
    /**
     * Text, not a boolean; a caller has to compare it against a value.
     */
    private String is_multi;
    private String member_id;
    /**
     * A list of strings, unlike member_id, which holds a single value.
     */
    private List<String> member_in;
    private String member_name;
    /**
     * Each entry is an OAVoteOptionsBean.
     */
    private List<OAVoteOptionsBean> options;
    private String status;
    private String subject;
    private String time_end;
    private String time_start;
    private String vote;
    /**
     * The only numeric field; it reads 0 when absent, while the string fields read null.
     */
    private int vote_count;

    public String getAvatar() {
        return avatar;
    }

    public String getCheck() {
        return check;
    }

    public String getFriend() {
        return friend;
    }

    public String getId() {
        return id;
    }

    public String getIs_multi() {
        return is_multi;
    }

    public String getMember_id() {
        return member_id;
    }

    public List<String> getMember_in() {
        return member_in;
    }

    public String getMember_name() {
        return member_name;
    }

    public List<OAVoteOptionsBean> getOptions() {
        return options;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getTime_end() {
        return time_end;
    }

    public String getTime_start() {
        return time_start;
    }

    public String getVote() {
        return vote;
    }

    public int getVote_count() {
        return vote_count;
    }
}
