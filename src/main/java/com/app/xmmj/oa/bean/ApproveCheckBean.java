package com.app.xmmj.oa.bean;

/**
 * A choice of the filter on the completed-approvals screen (a department, a member, a grade...):
 * its name, id, kind and whether it is ticked.
 */
public class ApproveCheckBean {

    /**
     * Public fields are changed in place by whoever holds the bean. isCheck starts false in both
     * constructors.
     */
    public String id;
    public boolean isCheck;
    public String name;
    public int type;

    public ApproveCheckBean() {
    }

    public ApproveCheckBean(String name, String id, int type) {
        this.name = name;
        this.id = id;
        this.type = type;
    }
}
