package com.app.xmmj.group.entity;

/**
 * An application of another organisation to link with this one (GroupEntryManagementListBiz):
 * apply_type "2" asks this organisation to become its parent, any other value its child.
 */
public class GroupEntryListBean {

    /**
     * id is what the agree or refuse request sends (GroupEntryStatusBiz).
     */
    private String id;
    private String name;
    private String apply_log;
    private String apply_type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getApply_log() {
        return apply_log;
    }

    public String getApply_type() {
        return apply_type;
    }
}
