package com.app.xmmj.group.entity;

/**
 * An organisation found by name (GroupAddSearchBiz).
 */
public class GroupSearchListBean {

    /**
     * Only the name is kept from each search result.
     */
    private String orgnize_name;

    public String getOrgnize_name() {
        return orgnize_name;
    }
}
