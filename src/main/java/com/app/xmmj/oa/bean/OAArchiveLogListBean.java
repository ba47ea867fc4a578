/*
 * A getter-only record row of four strings: who acted, their avatar, what was done and when. time
 * stays unparsed, and absent values read as null.
 */
package com.app.xmmj.oa.bean;

/**
 * An entry of an archive's record (OAArchiveLogListBiz).
 */
public class OAArchiveLogListBean {

    private String avatar;
    private String content;
    private String member_name;
    private String time;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getTime() {
        return time;
    }
}
