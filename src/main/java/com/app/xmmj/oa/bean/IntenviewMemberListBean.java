package com.app.xmmj.oa.bean;

/**
 * A member on the staff-distribution list: name, picture, punch time and state
 * (GetInterviewMemberListBiz).
 */
public class IntenviewMemberListBean {

    private String avatar;
    private String dkdt;
    /**
     * is_normal and status are text flags; compare them as strings, not as numbers or booleans.
     */
    private String is_normal;
    private String name;
    private String status;

    public String getAvatar() {
        return avatar;
    }

    public String getDkdt() {
        return dkdt;
    }

    public String getIs_normal() {
        return is_normal;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
