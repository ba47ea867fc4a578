package com.app.xmmj.oa.bean;

/**
 * The archive levels a member may see (e.g. "1,2") and whether the member leads a department
 * (MemberLevelBiz).
 */
public class ConfidentialLevelBean {

    private int department_leader;
    /**
     * A single comma-separated string such as "1,2"; split it before testing for one level.
     */
    private String levels;

    public int getDepartment_leader() {
        return department_leader;
    }

    public String getLevels() {
        return levels;
    }
}
