/*
 * Holds one reply under a discover entry: the author's id and name, the reply text and an
 * is_friend flag kept as the string received. There are no setters, so the parser fills the
 * fields.
 */
package com.app.xmmj.bean;

/**
 * One reply shown under a discover entry.
 */
public class DiscoverReplyBean {
    private String member_id;
    private String member_name;
    private String content;
    private String is_friend;

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getContent() {
        return content;
    }

    public String getIs_friend() {
        return is_friend;
    }
}
