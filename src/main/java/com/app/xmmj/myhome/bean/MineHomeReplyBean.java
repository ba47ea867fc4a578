package com.app.xmmj.myhome.bean;

/**
 * A message on a home's message board (GetHomeReplyListBiz): who wrote it, what, and when (in
 * seconds).
 */
public class MineHomeReplyBean {

    private String id;
    private String group_id;
    private String member_id;
    private String name;
    private String avatar;
    private String content;
    /**
     * This is seconds as a string. Parse it and multiply by 1000 before using it as Java
     * milliseconds.
     */
    private String time;

    public String getId() {
        return id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
