/*
 * A getter-only holder of five strings for one member's HR card. levels and edu_name are kept as
 * text, and any absent value reads as null.
 */
package com.app.xmmj.oa.bean;

/**
 * A member's HR archive (OAArchiveHRInfoBiz).
 */
public class OAArchiveHRInfoBean {

    private String avatar;
    private String edu_name;
    private String levels;
    private String name;
    private String phone;

    public String getAvatar() {
        return avatar;
    }

    public String getEdu_name() {
        return edu_name;
    }

    public String getLevels() {
        return levels;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
