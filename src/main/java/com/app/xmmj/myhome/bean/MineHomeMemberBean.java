/*
 * Holds one home member as parsed from JSON: its id, name and avatar, all read-only strings with
 * no setters.
 */
package com.app.xmmj.myhome.bean;

/**
 * A member of a home (GetHomeMemberListBiz).
 */
public class MineHomeMemberBean {

    private String member_id;
    private String name;
    private String avatar;

    public String getMember_id() {
        return member_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
